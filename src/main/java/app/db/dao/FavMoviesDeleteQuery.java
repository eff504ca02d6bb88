/*
 * Supplies the SQL for a shared delete that removes every recently-watched fav_movies row whose
 * portalUid equals its single bound parameter.
 */
package app.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class FavMoviesDeleteQuery extends SharedSQLiteStatement {
    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "DELETE FROM fav_movies WHERE portalUid=? AND isRecentlyWatch=1";
    }

    public FavMoviesDeleteQuery(MovieDao movieDao, RoomDatabase database) {
        super(database);
    }
}
