/*
 * Creates, per database, the SeriesHistoryRow insert adapter and a shared delete statement.
 * History callables reach both through these public fields.
 */
package app.db.dao;

import java.util.concurrent.atomic.AtomicBoolean;

import app.db.entity.series.SeriesHistoryRow;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;

public final class SeriesHistoryDao {
    public final RoomDatabase database;
    /**
     * Same RoomDatabase as database.
     */
    public final RoomDatabase db;
    /**
     * A shared statement: callers acquire it, bind, execute and release it in turn.
     */
    public final SharedSQLiteStatement deleteStatement;
    public final EntityInsertionAdapter<SeriesHistoryRow> insertionAdapter;

    public SeriesHistoryDao(RoomDatabase database) {
        this.database = database;
        this.db = database;
        this.insertionAdapter = new SeriesHistoryRowInsertAdapter(this, database);
        new AtomicBoolean(false);
        this.deleteStatement = new SeriesHistoryDeleteQuery(this, database);
    }
}
