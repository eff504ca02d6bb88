package app.db.dao;

import com.melvetia.mytv.api.model.movie.MovieItem;

import c1.t.a0;
import c1.t.n;
import c1.v.a.f;

public class MovieInsertAdapter extends n<MovieItem> {
    @Override
    public void e(f statement, MovieItem item) {
        Binder.bind(statement, item.localId, item.playlistId, item.movieId, item.name, item.url, item.categoryId, item.favCategoryId, item.isRecentlyWatch);
    }

    @Override
    public String c() {
        return "INSERT OR REPLACE INTO fav_movies (localId,portalUid,movieId,name,url,categoryId,favCategoryId,isRecentlyWatch) VALUES (?,?,?,?,?,?,?,?)";
    }

    public MovieInsertAdapter(MovieDao dao, a0 database) {
        super(database);
    }
}
