package app.db.dao;

import com.melvetia.mytv.api.model.moviecategory.MovieCategoryItem;

import c1.t.a0;
import c1.t.m;
import c1.v.a.f;

public class MovieCategoryUpdateAdapter extends m<MovieCategoryItem> {
    @Override
    public void e(f statement, MovieCategoryItem item) {
        Binder.bind(statement, item.localId);
    }

    @Override
    public String c() {
        return "DELETE FROM movie_category WHERE localId = ?";
    }

    public MovieCategoryUpdateAdapter(MovieCategoryDao dao, a0 database) {
        super(database);
    }
}
