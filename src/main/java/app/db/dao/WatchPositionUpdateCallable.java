package app.db.dao;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public class WatchPositionUpdateCallable implements Callable {
    public final SeriesDao dao;
    public final long firstValue;
    public final long secondValue;

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        SupportSQLiteStatement statement = this.dao.positionUpdateStatement.acquire();
        // Both values are already long; firstValue binds parameter 1 and secondValue parameter 2.
        statement.bindLong(1, this.firstValue);
        statement.bindLong(2, this.secondValue);
        this.dao.database.assertNotMainThread();
        this.dao.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.dao.database.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
            // Hand the shared statement back so it can be reused
            SharedSQLiteStatement sharedStatement = this.dao.positionUpdateStatement;
            // The lock goes back to false only when statement is the shared one; otherwise nothing is
            // reset.
            sharedStatement.release(statement);
        }
    }

    public WatchPositionUpdateCallable(SeriesDao seriesDao, long firstValue, long secondValue) {
        this.dao = seriesDao;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }
}
