/*
 * Upserts a portal row, binding uid, name, url, path, final_url and the two flags in column order;
 * the flags are written as 1 or 0.
 */
package app.db.dao;

import app.db.entity.Portal;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public class PortalInsertAdapter extends EntityInsertionAdapter<Portal> {
    @Override
    public void bind(SupportSQLiteStatement statement, Portal item) {
        Binder.bind(statement, item.uid, item.name, item.url, item.path, item.final_url, item.is_active, item.url_visible);
    }

    @Override
    public String createQuery() {
        // A null uid gets a new id, and an existing uid has its row replaced.
        return "INSERT OR REPLACE INTO portal (uid,name,url,path,final_url,is_active,url_visible) VALUES (?,?,?,?,?,?,?)";
    }

    public PortalInsertAdapter(PortalDao dao, RoomDatabase database) {
        super(database);
    }
}
