package app.db.dao;

import c1.t.a0;
import c1.t.f0;

public class TvGenreClearQuery extends f0 {
    @Override
    public String c() {
        return "DELETE FROM tv_genre WHERE portalUid = ?";
    }

    public TvGenreClearQuery(TvGenreDao dao, a0 database) {
        super(database);
    }
}
