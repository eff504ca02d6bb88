/*
 * Binds a VodWatchHistoryEntity onto the five placeholders of an INSERT OR REPLACE into
 * vod_watch_history, following the column order in createQuery.
 */
package app.db.dao;

import app.db.entity.vod.VodWatchHistoryEntity;
import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public class VodWatchHistoryInsertAdapter extends EntityInsertionAdapter {
    @Override // androidx.room.EntityInsertionAdapter
    public void bind(SupportSQLiteStatement statement, Object obj) {
        VodWatchHistoryEntity vodWatchHistoryEntity = (VodWatchHistoryEntity) obj;
        Long uid = vodWatchHistoryEntity.uid;
        // uid is the one nullable field; a null binds as SQL NULL.
        if (uid == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, uid.longValue());
        }
        // Positions 2 to 5 must stay in step with the column list in createQuery.
        statement.bindLong(2, vodWatchHistoryEntity.portalUid);
        statement.bindLong(3, vodWatchHistoryEntity.vodId);
        statement.bindLong(4, vodWatchHistoryEntity.position);
        statement.bindLong(5, vodWatchHistoryEntity.totalTime);
    }

    @Override
    public String createQuery() {
        // OR REPLACE drops a stored row that clashes on a unique key before inserting, so a
        // repeated key keeps only the newest position and totalTime.
        return "INSERT OR REPLACE INTO `vod_watch_history` (`uid`,`portalUid`,`vodId`,`position`,`totalTime`) VALUES (?,?,?,?,?)";
    }

    public VodWatchHistoryInsertAdapter(VodWatchHistoryDao vodWatchHistoryDao, RoomDatabase database) {
        super(database);
    }
}
