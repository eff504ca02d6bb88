/*
 * Supplies the SQL for a shared delete that removes every tv_channel_position row whose genreId
 * matches the single bound parameter.
 */
package app.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class TvChannelPositionDeleteQuery extends SharedSQLiteStatement {
    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "DELETE FROM tv_channel_position WHERE genreId=?";
    }

    public TvChannelPositionDeleteQuery(TvGenreDao tvGenreDao, RoomDatabase database) {
        super(database);
    }
}
