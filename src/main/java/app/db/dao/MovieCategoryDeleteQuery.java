/*
 * Shared statement that deletes the one movie_category row whose primary key localId is bound to
 * its only placeholder.
 */
package app.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class MovieCategoryDeleteQuery extends SharedSQLiteStatement {
    @Override
    public String createQuery() {
        return "DELETE FROM movie_category WHERE localId = ?";
    }

    public MovieCategoryDeleteQuery(MovieCategoryDao dao, RoomDatabase database) {
        super(database);
    }
}
