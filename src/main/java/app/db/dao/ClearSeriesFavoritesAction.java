package app.db.dao;

import c1.t.f0;

/**
 * Deletes the favourite series of one portal.
 */
public class ClearSeriesFavoritesAction extends SharedStatementCallable {
    public ClearSeriesFavoritesAction(SeriesDao dao, long playListId) {
        super(dao.database, new f0(dao.database) {
            @Override
            public String c() {
                return "DELETE FROM fav_series WHERE portalUid = ? AND isFavorite = 1";
            }
        }, playListId);
    }
}
