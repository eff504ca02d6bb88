/*
 * Overwrites all columns of the portal row with the item's uid.
 */
package app.db.dao;

import app.db.entity.Portal;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public class PortalUpdateAdapter extends EntityDeletionOrUpdateAdapter<Portal> {
    @Override
    public void bind(SupportSQLiteStatement statement, Portal item) {
        // uid is bound twice, first for SET uid and last for WHERE, so the key stays the same. For
        // example, uid 3 gives SET uid = 3 … WHERE uid = 3.
        Binder.bind(statement, item.uid, item.name, item.url, item.path, item.final_url, item.is_active, item.url_visible, item.uid);
    }

    @Override
    public String createQuery() {
        return "UPDATE OR ABORT portal SET uid = ?,name = ?,url = ?,path = ?,final_url = ?,is_active = ?,url_visible = ? WHERE uid = ?";
    }

    public PortalUpdateAdapter(PortalDao dao, RoomDatabase database) {
        super(database);
    }
}
