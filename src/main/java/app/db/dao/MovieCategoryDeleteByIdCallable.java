package app.db.dao;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public class MovieCategoryDeleteByIdCallable implements Callable {
    public final MovieCategoryDao dao;
    public final long id;

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        SupportSQLiteStatement statement = this.dao.deleteStatement.acquire();
        // id is bound before beginTransaction, so the statement is ready before the try begins.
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
            // Only the shared statement itself resets the lock; a different object from acquire()
            // leaves it as it was.
            sharedStatement.release(statement);
        }
    }

    public MovieCategoryDeleteByIdCallable(MovieCategoryDao movieCategoryDao, long id) {
        this.dao = movieCategoryDao;
        this.id = id;
    }
}
