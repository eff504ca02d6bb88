/*
 * Shared statement that removes the single tv_genre row whose primary key tvGenreId is bound.
 */
package app.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class TvGenreDeleteQuery extends SharedSQLiteStatement {
    @Override
    public String createQuery() {
        return "DELETE FROM tv_genre WHERE tvGenreId = ?";
    }

    public TvGenreDeleteQuery(TvGenreDao dao, RoomDatabase database) {
        super(database);
    }
}
