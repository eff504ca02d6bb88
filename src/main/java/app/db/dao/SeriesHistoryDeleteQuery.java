/*
 * Shared statement that removes all series_history rows of the bound portal, that is, its whole
 * episode progress.
 */
package app.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class SeriesHistoryDeleteQuery extends SharedSQLiteStatement {
    @Override
    public String createQuery() {
        return "DELETE FROM series_history WHERE portalUid = ?";
    }

    public SeriesHistoryDeleteQuery(SeriesHistoryDao dao, RoomDatabase database) {
        super(database);
    }
}
