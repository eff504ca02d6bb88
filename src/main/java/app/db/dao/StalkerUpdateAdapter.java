/*
 * Binds a Stalker onto an UPDATE OR REPLACE of fake_Stalker. Placeholders 1 to 3 set uid, mac and
 * isConnect, and placeholder 4 picks the row by its current uid.
 */
package app.db.dao;

import app.db.entity.Stalker;
import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public class StalkerUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    @Override
    public String createQuery() {
        // OR REPLACE lets the update go through when it would clash with another row on a unique
        // key, by deleting the clashing row first.
        return "UPDATE OR REPLACE `fake_Stalker` SET `uid` = ?,`mac` = ?,`isConnect` = ? WHERE `uid` = ?";
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public void bind(SupportSQLiteStatement statement, Object obj) {
        Stalker stalker = (Stalker) obj;
        Long uid = stalker.uid;
        if (uid == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, uid.longValue());
        }
        String mac = stalker.mac;
        if (mac == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, mac);
        }
        // isConnect is stored as 1 for true and 0 for false.
        statement.bindLong(3, stalker.isConnect ? 1 : 0);
        // The uid is bound a second time for the WHERE clause
        Long whereUid = stalker.uid;
        // With a null uid the WHERE clause reads uid = NULL, which is never true in SQL, so no row
        // changes.
        if (whereUid == null) {
            statement.bindNull(4);
        } else {
            statement.bindLong(4, whereUid.longValue());
        }
    }

    public StalkerUpdateAdapter(PortalDao portalDao, RoomDatabase database) {
        super(database);
    }
}
