package app.db.dao;

import c1.t.a0;
import c1.t.f0;

public class FavMoviesCleanupQuery extends f0 {
    @Override // c1.t.f0
    public String c() {
        // Per name, only the highest movieId survives; the subquery spans the whole table.
        return "DELETE FROM fav_movies WHERE isRecentlyWatch=1 AND portalUid=? AND movieId NOT IN (SELECT MAX(movieId) FROM fav_movies GROUP BY name)";
    }

    public FavMoviesCleanupQuery(MovieDao movieDao, a0 database) {
        super(database);
    }
}
