package app.db.dao;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public class SeriesWatchUpdateCallable implements Callable {
    public final SeriesDao dao;
    public final int firstValue;
    public final long secondValue;

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        SupportSQLiteStatement statement = this.dao.watchUpdateStatement.acquire();
        // The int is widened to long; parameter 1 takes firstValue and parameter 2 takes
        // secondValue.
        statement.bindLong(1, (long) this.firstValue);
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
            SharedSQLiteStatement sharedStatement = this.dao.watchUpdateStatement;
            // The lock is reset only when statement is the shared one; any other statement leaves it
            // untouched.
            sharedStatement.release(statement);
        }
    }

    public SeriesWatchUpdateCallable(SeriesDao seriesDao, int firstValue, long secondValue) {
        this.dao = seriesDao;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }
}
