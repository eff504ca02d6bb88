package app.db.dao;

import c1.t.a0;
import c1.t.f0;

public class TvGenreDeleteQuery extends f0 {
    @Override
    public String c() {
        return "DELETE FROM tv_genre WHERE tvGenreId = ?";
    }

    public TvGenreDeleteQuery(TvGenreDao dao, a0 database) {
        super(database);
    }
}
