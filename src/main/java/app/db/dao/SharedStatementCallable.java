/*
 * Takes a shared statement from its owner, binds the stored arguments with Binder, runs the
 * statement and hands it back; ClearVodHistoryAction adds up two such calls.
 */
package app.db.dao;

import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Runs one shared statement of a DAO with its arguments in a transaction and returns the number of
 * rows it changed.
 */
public class SharedStatementCallable implements Callable<Integer> {
    public final RoomDatabase database;
    public final SharedSQLiteStatement sharedStatement;
    public final Object[] args;

    public SharedStatementCallable(RoomDatabase database, SharedSQLiteStatement sharedStatement, Object... args) {
        this.database = database;
        this.sharedStatement = sharedStatement;
        this.args = args;
    }

    @Override
    public Integer call() {
        // acquire reuses the owner's compiled statement when it is free, and the release in
        // finally returns it.
        SupportSQLiteStatement statement = sharedStatement.acquire();
        Binder.bind(statement, args);
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            // Counts the rows changed by the UPDATE or DELETE, which is zero when nothing matched.
            // An exception skips setTransactionSuccessful, so the change is rolled back.
            int rows = statement.executeUpdateDelete();
            database.setTransactionSuccessful();
            return rows;
        } finally {
            database.endTransaction();
            sharedStatement.release(statement);
        }
    }
}
