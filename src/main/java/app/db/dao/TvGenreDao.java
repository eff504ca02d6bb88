/*
 * Creates, per database, the TvGenre insertion adapter and three shared statements.
 * TvGenreInsertCallable and TvGenreInsertAllCallable run the adapter inside their own
 * transactions.
 */
package app.db.dao;

import java.util.concurrent.atomic.AtomicBoolean;

import app.db.entity.tv.TvGenre;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;

/**
 * Each of the three SharedSQLiteStatement objects has its own lock and statement, so each is
 * handed back separately.
 */
public final class TvGenreDao {
    public final SharedSQLiteStatement clearStatement;
    public final RoomDatabase database;
    public final SharedSQLiteStatement deleteStatement;
    public final EntityInsertionAdapter<TvGenre> insertionAdapter;
    /**
     * Deletes from tv_channel_position, not from a genre table, for one bound genreId.
     */
    public final SharedSQLiteStatement positionDeleteStatement;

    public TvGenreDao(RoomDatabase database) {
        this.database = database;
        // This one adapter serves both single inserts and list inserts.
        this.insertionAdapter = new TvGenreInsertAdapter(this, database);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        this.clearStatement = new TvGenreClearQuery(this, database);
        this.deleteStatement = new TvGenreDeleteQuery(this, database);
        this.positionDeleteStatement = new TvChannelPositionDeleteQuery(this, database);
    }
}
