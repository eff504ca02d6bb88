/*
 * Marks the portal with the item's uid as active and binds nothing else; other portals keep their
 * is_active value.
 */
package app.db.dao;

import app.db.entity.Portal;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public class PortalActivateUpdateAdapter extends EntityDeletionOrUpdateAdapter<Portal> {
    @Override
    public void bind(SupportSQLiteStatement statement, Portal item) {
        Binder.bind(statement, item.uid);
    }

    @Override
    public String createQuery() {
        return "UPDATE portal SET is_active = 1 WHERE uid = ?";
    }

    public PortalActivateUpdateAdapter(PortalDao dao, RoomDatabase database) {
        super(database);
    }
}
