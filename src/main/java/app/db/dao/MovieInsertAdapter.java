/*
 * Upserts a movie into fav_movies, binding eight values in the query's column order; a Boolean
 * value becomes 1 or 0 through Binder.
 */
package app.db.dao;

import com.melvetia.mytv.api.model.movie.MovieItem;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public class MovieInsertAdapter extends EntityInsertionAdapter<MovieItem> {
    @Override
    public void bind(SupportSQLiteStatement statement, MovieItem item) {
        Binder.bind(statement, item.localId, item.playlistId, item.movieId, item.name, item.url, item.categoryId, item.favCategoryId, item.isRecentlyWatch);
    }

    @Override
    public String createQuery() {
        // fav_movies has no UNIQUE key, so only a row with an equal localId is replaced, and a
        // null localId always adds a row.
        return "INSERT OR REPLACE INTO fav_movies (localId,portalUid,movieId,name,url,categoryId,favCategoryId,isRecentlyWatch) VALUES (?,?,?,?,?,?,?,?)";
    }

    public MovieInsertAdapter(MovieDao dao, RoomDatabase database) {
        super(database);
    }
}
