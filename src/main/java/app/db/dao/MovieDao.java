/*
 * Holds one database together with the MovieItem insert and update-or-delete adapters and four
 * shared statements. All of them are created in the constructor over that same database, for
 * callables such as MovieInsertCallable to use.
 */
package app.db.dao;

import com.melvetia.mytv.api.model.movie.MovieItem;

import java.util.concurrent.atomic.AtomicBoolean;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;

public final class MovieDao {
    public final SharedSQLiteStatement clearStatement;
    public final SharedSQLiteStatement cleanupStatement;
    public final SharedSQLiteStatement deleteRecentStatement;
    public final SharedSQLiteStatement deleteWatchedStatement;
    public final RoomDatabase database;
    /**
     * This is the same object as database; both names refer to the constructor argument.
     */
    public final RoomDatabase db;
    public final EntityInsertionAdapter<MovieItem> insertionAdapter;
    public final EntityDeletionOrUpdateAdapter<MovieItem> updateAdapter;

    public MovieDao(RoomDatabase database) {
        this.database = database;
        this.db = database;
        this.insertionAdapter = new MovieInsertAdapter(this, database);
        this.updateAdapter = new MovieUpdateAdapter(this, database);
        new AtomicBoolean(false);
        this.clearStatement = new MovieClearQuery(this, database);
        this.deleteWatchedStatement = new MovieDeleteWatchedQuery(this, database);
        // Clears every recently-watched fav_movies row of one portal, whereas cleanupStatement
        // below spares rows that hold a name's largest movieId.
        this.deleteRecentStatement = new FavMoviesDeleteQuery(this, database);
        new AtomicBoolean(false);
        this.cleanupStatement = new FavMoviesCleanupQuery(this, database);
    }
}
