/*
 * Keeps one shared delete for vod_watch_history. Passing it with a uid to SharedStatementCallable
 * returns 1 if that row existed and 0 otherwise.
 */
package app.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Deletes single entries of the VOD watch history (vod_watch_history).
 */
public final class WatchHistoryDao {
    public final RoomDatabase database;
    public final SharedSQLiteStatement deleteStatement;

    public WatchHistoryDao(RoomDatabase database) {
        this.database = database;
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM vod_watch_history WHERE uid = ?";
            }
        };
    }
}
