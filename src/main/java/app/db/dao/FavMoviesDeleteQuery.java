package app.db.dao;

import c1.t.a0;
import c1.t.f0;

public class FavMoviesDeleteQuery extends f0 {
    @Override // c1.t.f0
    public String c() {
        // Only recently watched rows of that portal go; its other favourites stay.
        return "DELETE FROM fav_movies WHERE portalUid=? AND isRecentlyWatch=1";
    }

    public FavMoviesDeleteQuery(MovieDao movieDao, a0 database) {
        super(database);
    }
}
