package app.db.dao;

import c1.t.a0;
import c1.t.f0;

/**
 * Deletes single entries of the VOD watch history (vod_watch_history).
 */
public final class WatchHistoryDao {
    public final a0 database;
    public final f0 deleteStatement;

    public WatchHistoryDao(a0 database) {
        this.database = database;
        this.deleteStatement = new f0(database) {
            @Override
            public String c() {
                return "DELETE FROM vod_watch_history WHERE uid = ?";
            }
        };
    }
}
