package app.db.dao;

import com.melvetia.mytv.api.model.movie.MovieItem;

import c1.t.a0;
import c1.t.m;
import c1.v.a.f;

public class MovieUpdateAdapter extends m<MovieItem> {
    @Override
    public void e(f statement, MovieItem item) {
        Binder.bind(statement, item.playlistId, item.movieId, item.name, item.url, item.categoryId, item.favCategoryId, item.isRecentlyWatch, item.localId);
    }

    @Override
    public String c() {
        return "UPDATE OR ABORT fav_movies SET portalUid = ?,movieId = ?,name = ?,url = ?,categoryId = ?,favCategoryId = ?,isRecentlyWatch = ? WHERE localId = ?";
    }

    public MovieUpdateAdapter(MovieDao dao, a0 database) {
        super(database);
    }
}
