package app.db.dao;

import c1.t.f0;

/**
 * Deletes the favourite movies of one portal.
 */
public class ClearVodFavoritesAction extends SharedStatementCallable {
    public ClearVodFavoritesAction(MovieDao dao, long playListId) {
        super(dao.database, new f0(dao.database) {
            @Override
            public String c() {
                return "DELETE FROM fav_movies WHERE portalUid = ? AND isRecentlyWatch = 0";
            }
        }, playListId);
    }
}
