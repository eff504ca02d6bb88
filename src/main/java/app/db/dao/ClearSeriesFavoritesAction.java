/*
 * When called, binds playListId to portalUid and returns the number of deleted rows; rows with
 * isFavorite = 0 are kept.
 */
package app.db.dao;

import androidx.room.SharedSQLiteStatement;

/**
 * Deletes the favourite series of one portal.
 */
public class ClearSeriesFavoritesAction extends SharedStatementCallable {
    public ClearSeriesFavoritesAction(SeriesDao dao, long playListId) {
        super(dao.database, new SharedSQLiteStatement(dao.database) {
            @Override
            public String createQuery() {
                return "DELETE FROM fav_series WHERE portalUid = ? AND isFavorite = 1";
            }
        }, playListId);
    }
}
