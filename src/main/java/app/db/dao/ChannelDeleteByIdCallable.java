package app.db.dao;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public class ChannelDeleteByIdCallable implements Callable {
    public final ChannelDao dao;
    public final long id;

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        SupportSQLiteStatement statement = this.dao.deleteStatement.acquire();
        // id binds the single parameter before beginTransaction and before the try begins.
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
            // The lock is reset only for the shared statement itself; any other object from
            // acquire() leaves it untouched.
            sharedStatement.release(statement);
        }
    }

    public ChannelDeleteByIdCallable(ChannelDao channelDao, long id) {
        this.dao = channelDao;
        this.id = id;
    }
}
