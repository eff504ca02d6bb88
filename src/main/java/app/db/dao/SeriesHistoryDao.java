package app.db.dao;

import java.util.concurrent.atomic.AtomicBoolean;

import app.db.entity.series.SeriesHistoryRow;
import c1.t.a0;
import c1.t.f0;
import c1.t.n;

/**
 * Both insertionAdapter and deleteStatement are built over the one database passed in.
 */
public final class SeriesHistoryDao {
    public final a0 database;
    public final a0 db;
    public final f0 deleteStatement;
    public final n<SeriesHistoryRow> insertionAdapter;

    public SeriesHistoryDao(a0 database) {
        this.database = database;
        this.db = database;
        this.insertionAdapter = new SeriesHistoryRowInsertAdapter(this, database);
        new AtomicBoolean(false);
        this.deleteStatement = new SeriesHistoryDeleteQuery(this, database);
    }
}
