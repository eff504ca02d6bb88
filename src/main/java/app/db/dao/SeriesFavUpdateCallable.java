/*
 * Runs the DAO's shared favUpdateStatement with two bound values inside a transaction, returns
 * Unit, and hands the statement back afterward.
 */
package app.db.dao;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public class SeriesFavUpdateCallable implements Callable {
    public final SeriesDao dao;
    public final int firstValue;
    public final long secondValue;

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        // acquire hands out the shared compiled statement when it is free, and a fresh one when
        // another caller holds it.
        SupportSQLiteStatement statement = this.dao.favUpdateStatement.acquire();
        // firstValue is widened from int to long for parameter 1; secondValue fills parameter 2.
        statement.bindLong(1, (long) this.firstValue);
        statement.bindLong(2, this.secondValue);
        this.dao.database.assertNotMainThread();
        this.dao.database.beginTransaction();
        try {
            // The count of changed rows is discarded, so a match of zero rows still returns Unit.
            statement.executeUpdateDelete();
            this.dao.database.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
            // Hand the shared statement back so it can be reused
            SharedSQLiteStatement sharedStatement = this.dao.favUpdateStatement;
            // The lock is set to false only when statement is the very shared one.
            sharedStatement.release(statement);
        }
    }

    public SeriesFavUpdateCallable(SeriesDao seriesDao, int firstValue, long secondValue) {
        this.dao = seriesDao;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }
}
