/*
 * Shared statement that removes every fav_movies row of the bound portal, favourites and recently
 * watched alike.
 */
package app.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class MovieClearQuery extends SharedSQLiteStatement {
    @Override
    public String createQuery() {
        return "DELETE FROM fav_movies WHERE portalUid = ?";
    }

    public MovieClearQuery(MovieDao dao, RoomDatabase database) {
        super(database);
    }
}
