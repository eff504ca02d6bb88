/*
 * Holds one insert adapter for vod_watch_history rows, built on the database this DAO receives;
 * single rows of that table are deleted through WatchHistoryDao.
 */
package app.db.dao;

import app.db.entity.vod.VodWatchHistoryEntity;
import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;

/**
 * Records how far a movie was watched (vod_watch_history).
 */
public final class VodWatchHistoryDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<VodWatchHistoryEntity> insertionAdapter;

    @SuppressWarnings("unchecked")
    public VodWatchHistoryDao(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new VodWatchHistoryInsertAdapter(this, database);
    }
}
