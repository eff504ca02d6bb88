/*
 * Upserts a movie category into movie_category, binding six values in the query's column order.
 */
package app.db.dao;

import com.melvetia.mytv.api.model.moviecategory.MovieCategoryItem;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public class MovieCategoryInsertAdapter extends EntityInsertionAdapter<MovieCategoryItem> {
    @Override
    public void bind(SupportSQLiteStatement statement, MovieCategoryItem item) {
        Binder.bind(statement, item.localId, item.playlistId, item.categoryId, item.title, item.alias, item.censored);
    }

    @Override
    public String createQuery() {
        // OR REPLACE overwrites a row with the same localId, and a null localId gets a new one. A
        // null bound to censored, which is NOT NULL with a default, is stored as 0 under REPLACE.
        return "INSERT OR REPLACE INTO movie_category (localId,portalUid,categoryId,title,alias,censored) VALUES (?,?,?,?,?,?)";
    }

    public MovieCategoryInsertAdapter(MovieCategoryDao dao, RoomDatabase database) {
        super(database);
    }
}
