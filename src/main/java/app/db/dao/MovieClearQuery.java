package app.db.dao;

import c1.t.a0;
import c1.t.f0;

public class MovieClearQuery extends f0 {
    @Override
    public String c() {
        return "DELETE FROM fav_movies WHERE portalUid = ?";
    }

    public MovieClearQuery(MovieDao dao, a0 database) {
        super(database);
    }
}
