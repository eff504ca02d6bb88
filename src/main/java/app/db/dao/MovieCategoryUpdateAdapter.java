/*
 * Deletes the movie_category row whose localId matches the item, binding only that one value; the
 * adapter's handle returns how many rows went.
 */
package app.db.dao;

import com.melvetia.mytv.api.model.moviecategory.MovieCategoryItem;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public class MovieCategoryUpdateAdapter extends EntityDeletionOrUpdateAdapter<MovieCategoryItem> {
    @Override
    public void bind(SupportSQLiteStatement statement, MovieCategoryItem item) {
        Binder.bind(statement, item.localId);
    }

    @Override
    public String createQuery() {
        // No other field of the item is read.
        return "DELETE FROM movie_category WHERE localId = ?";
    }

    public MovieCategoryUpdateAdapter(MovieCategoryDao dao, RoomDatabase database) {
        super(database);
    }
}
