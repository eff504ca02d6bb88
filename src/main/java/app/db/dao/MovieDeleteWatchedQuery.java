/*
 * Shared statement that removes all vod_watch_history progress rows of the portal whose uid is
 * bound to its one placeholder.
 */
package app.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class MovieDeleteWatchedQuery extends SharedSQLiteStatement {
    @Override
    public String createQuery() {
        return "DELETE FROM vod_watch_history WHERE portalUid = ?";
    }

    public MovieDeleteWatchedQuery(MovieDao dao, RoomDatabase database) {
        super(database);
    }
}
