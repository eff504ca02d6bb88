package app.db.dao;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public class WatchHistoryDeleteByIdCallable implements Callable {
    public final WatchHistoryDao dao;
    public final long id;

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        SupportSQLiteStatement statement = this.dao.deleteStatement.acquire();
        // The id is bound to parameter 1 before the try, once per call.
        statement.bindLong(1, this.id);
        this.dao.database.assertNotMainThread();
        this.dao.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.dao.database.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
            // Hand the shared statement back so it can be reused
            SharedSQLiteStatement sharedStatement = this.dao.deleteStatement;
            // Only when statement is the shared one is the lock set back to false.
            sharedStatement.release(statement);
        }
    }

    public WatchHistoryDeleteByIdCallable(WatchHistoryDao watchHistoryDao, long id) {
        this.dao = watchHistoryDao;
        this.id = id;
    }
}
