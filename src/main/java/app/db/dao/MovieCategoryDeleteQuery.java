package app.db.dao;

import c1.t.a0;
import c1.t.f0;

public class MovieCategoryDeleteQuery extends f0 {
    @Override
    public String c() {
        return "DELETE FROM movie_category WHERE localId = ?";
    }

    public MovieCategoryDeleteQuery(MovieCategoryDao dao, a0 database) {
        super(database);
    }
}
