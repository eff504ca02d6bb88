/*
 * Binds a SeriesHistoryEntity onto the five placeholders of an INSERT OR REPLACE into
 * series_history, in the column order listed in createQuery.
 */
package app.db.dao;

import app.db.entity.series.SeriesHistoryEntity;
import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public class SeriesHistoryInsertAdapter extends EntityInsertionAdapter {
    @Override // androidx.room.EntityInsertionAdapter
    public void bind(SupportSQLiteStatement statement, Object obj) {
        SeriesHistoryEntity seriesHistoryEntity = (SeriesHistoryEntity) obj;
        Long uid = seriesHistoryEntity.uid;
        // A null uid is bound as SQL NULL rather than a number.
        if (uid == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, uid.longValue());
        }
        statement.bindLong(2, seriesHistoryEntity.portalUid);
        statement.bindLong(3, seriesHistoryEntity.seriesId);
        statement.bindLong(4, seriesHistoryEntity.seasonId);
        statement.bindLong(5, seriesHistoryEntity.episodeId);
    }

    @Override
    public String createQuery() {
        // OR REPLACE removes any stored row that conflicts on a unique or primary key before
        // inserting the new one, so a conflicting key keeps the newest values.
        return "INSERT OR REPLACE INTO `series_history` (`uid`,`portalUid`,`seriesId`,`seasonId`,`episodeId`) VALUES (?,?,?,?,?)";
    }

    public SeriesHistoryInsertAdapter(SeriesDao seriesDao, RoomDatabase database) {
        super(database);
    }
}
