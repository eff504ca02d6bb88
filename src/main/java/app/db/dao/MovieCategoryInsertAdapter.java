package app.db.dao;

import com.melvetia.mytv.api.model.moviecategory.MovieCategoryItem;

import c1.t.a0;
import c1.t.n;
import c1.v.a.f;

public class MovieCategoryInsertAdapter extends n<MovieCategoryItem> {
    @Override
    public void e(f statement, MovieCategoryItem item) {
        Binder.bind(statement, item.localId, item.playlistId, item.categoryId, item.title, item.alias, item.censored);
    }

    @Override
    public String c() {
        return "INSERT OR REPLACE INTO movie_category (localId,portalUid,categoryId,title,alias,censored) VALUES (?,?,?,?,?,?)";
    }

    public MovieCategoryInsertAdapter(MovieCategoryDao dao, a0 database) {
        super(database);
    }
}
