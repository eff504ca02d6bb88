/*
 * Keeps the prepared writes for fav_series: an upsert, a delete by localId, and three
 * single-column updates that set isFavorite, set isRecentlyWatch or store the playback position of
 * one row. deleteSeries runs a delete callable as a Kotlin suspend call inside a Room transaction.
 */
package app.db.dao;

import androidx.room.CoroutinesRoom;

import com.melvetia.mytv.api.model.series.SeriesItem;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.coroutines.Continuation;

/**
 * Favourite series (fav_series).
 */
public final class SeriesDao {
    public final RoomDatabase database;
    /**
     * Same object as database.
     */
    public final RoomDatabase db;
    public final EntityInsertionAdapter<SeriesItem> insertionAdapter;
    public final EntityDeletionOrUpdateAdapter<SeriesItem> deleteAdapter;
    public final SharedSQLiteStatement favUpdateStatement;
    public final SharedSQLiteStatement watchUpdateStatement;
    public final SharedSQLiteStatement positionUpdateStatement;

    public SeriesDao(RoomDatabase database) {
        this.database = database;
        this.db = database;
        // Binds nine values in column order. A null localId adds a row, and an existing localId
        // has its whole row replaced.
        this.insertionAdapter = new EntityInsertionAdapter<SeriesItem>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, SeriesItem item) {
                Binder.bind(statement, item.localId, item.playlistId, item.seriesId, item.name, item.url,
                        item.categoryId, item.isFavorite, item.isRecentlyWatch, item.position);
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO fav_series (localId,portalUid,seriesId,name,url,categoryId,isFavorite,"
                        + "isRecentlyWatch,position) VALUES (?,?,?,?,?,?,?,?,?)";
            }
        };
        // Deletes by primary key only, so the item's other fields do not matter.
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<SeriesItem>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, SeriesItem item) {
                Binder.bind(statement, item.localId);
            }

            @Override
            public String createQuery() {
                return "DELETE FROM fav_series WHERE localId = ?";
            }
        };
        // Each update binds the new value first and localId second. For example,
        // positionUpdateStatement with (1200, 5) sets position 1200 on row 5, and a Boolean binds
        // as 1 or 0.
        this.favUpdateStatement = statement(database, "UPDATE fav_series SET isFavorite = ? WHERE localId = ?");
        this.watchUpdateStatement = statement(database, "UPDATE fav_series SET isRecentlyWatch = ? WHERE localId = ?");
        this.positionUpdateStatement = statement(database, "UPDATE fav_series SET position = ? WHERE localId = ?");
    }

    public Object deleteSeries(SeriesItem item, Continuation<? super Integer> continuation) {
        // Returns under the Kotlin suspend convention; Room runs the callable in a transaction off
        // the main thread.
        return CoroutinesRoom.execute(database, true, new SeriesDeleteCallable(this, item), continuation);
    }

    /**
     * Each call makes its own statement object, so the three updates never share a compiled
     * statement.
     */
    private static SharedSQLiteStatement statement(RoomDatabase database, String sql) {
        return new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return sql;
            }
        };
    }
}
