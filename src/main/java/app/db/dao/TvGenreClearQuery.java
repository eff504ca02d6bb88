/*
 * Shared statement that removes every tv_genre row of the portal bound to its one placeholder.
 */
package app.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class TvGenreClearQuery extends SharedSQLiteStatement {
    @Override
    public String createQuery() {
        return "DELETE FROM tv_genre WHERE portalUid = ?";
    }

    public TvGenreClearQuery(TvGenreDao dao, RoomDatabase database) {
        super(database);
    }
}
