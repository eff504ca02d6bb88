/*
 * Supplies the SQL for a shared delete on fav_movies. For the bound portalUid, recently-watched
 * rows are removed unless their movieId is the largest for some name in the table.
 */
package app.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class FavMoviesCleanupQuery extends SharedSQLiteStatement {
    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "DELETE FROM fav_movies WHERE isRecentlyWatch=1 AND portalUid=? AND movieId NOT IN (SELECT MAX(movieId) FROM fav_movies GROUP BY name)";
    }

    public FavMoviesCleanupQuery(MovieDao movieDao, RoomDatabase database) {
        super(database);
    }
}
