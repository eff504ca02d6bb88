/*
 * Builds, once per database, the insert adapter, the update-or-delete adapter and the shared
 * delete statement. The MovieCategoryItem callables read these from its public fields.
 */
package app.db.dao;

import com.melvetia.mytv.api.model.moviecategory.MovieCategoryItem;

import java.util.concurrent.atomic.AtomicBoolean;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;

public final class MovieCategoryDao {
    /**
     * MovieCategoryDeleteByIdCallable acquires this statement, binds the id to its one parameter,
     * and releases it after the transaction.
     */
    public final SharedSQLiteStatement deleteStatement;
    public final RoomDatabase database;
    public final EntityInsertionAdapter<MovieCategoryItem> insertionAdapter;
    public final EntityDeletionOrUpdateAdapter<MovieCategoryItem> updateAdapter;

    public MovieCategoryDao(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new MovieCategoryInsertAdapter(this, database);
        this.updateAdapter = new MovieCategoryUpdateAdapter(this, database);
        new AtomicBoolean(false);
        this.deleteStatement = new MovieCategoryDeleteQuery(this, database);
    }
}
