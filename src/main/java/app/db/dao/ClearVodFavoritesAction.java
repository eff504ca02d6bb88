/*
 * When called, binds playListId to portalUid and returns the number of deleted rows; rows whose
 * isRecentlyWatch is not 0 are kept.
 */
package app.db.dao;

import androidx.room.SharedSQLiteStatement;

/**
 * Deletes the favourite movies of one portal.
 */
public class ClearVodFavoritesAction extends SharedStatementCallable {
    public ClearVodFavoritesAction(MovieDao dao, long playListId) {
        super(dao.database, new SharedSQLiteStatement(dao.database) {
            @Override
            public String createQuery() {
                return "DELETE FROM fav_movies WHERE portalUid = ? AND isRecentlyWatch = 0";
            }
        }, playListId);
    }
}
