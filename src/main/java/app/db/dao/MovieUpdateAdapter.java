/*
 * Rewrites every column of an existing fav_movies row, found by its localId.
 */
package app.db.dao;

import com.melvetia.mytv.api.model.movie.MovieItem;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public class MovieUpdateAdapter extends EntityDeletionOrUpdateAdapter<MovieItem> {
    @Override
    public void bind(SupportSQLiteStatement statement, MovieItem item) {
        // localId is bound last because it fills the WHERE placeholder after the seven SET values.
        Binder.bind(statement, item.playlistId, item.movieId, item.name, item.url, item.categoryId, item.favCategoryId, item.isRecentlyWatch, item.localId);
    }

    @Override
    public String createQuery() {
        // OR ABORT undoes just this statement on a constraint error, and a localId with no row
        // changes nothing.
        return "UPDATE OR ABORT fav_movies SET portalUid = ?,movieId = ?,name = ?,url = ?,categoryId = ?,favCategoryId = ?,isRecentlyWatch = ? WHERE localId = ?";
    }

    public MovieUpdateAdapter(MovieDao dao, RoomDatabase database) {
        super(database);
    }
}
