/*
 * Supplies the SQL for a shared update that sets is_active to 0 on each portal row whose uid
 * differs from the bound parameter.
 */
package app.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class PortalDeactivateQuery extends SharedSQLiteStatement {
    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "UPDATE portal SET is_active=0 WHERE uid<>?";
    }

    public PortalDeactivateQuery(PortalDao portalDao, RoomDatabase database) {
        super(database);
    }
}
