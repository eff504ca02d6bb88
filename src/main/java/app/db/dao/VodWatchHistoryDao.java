package app.db.dao;

import app.db.entity.vod.VodWatchHistoryEntity;
import c1.t.a0;
import c1.t.n;

/**
 * Records how far a movie was watched (vod_watch_history).
 */
public final class VodWatchHistoryDao {
    public final a0 database;
    public final n<VodWatchHistoryEntity> insertionAdapter;

    @SuppressWarnings("unchecked")
    public VodWatchHistoryDao(a0 database) {
        this.database = database;
        this.insertionAdapter = new VodWatchHistoryInsertAdapter(this, database);
    }
}
