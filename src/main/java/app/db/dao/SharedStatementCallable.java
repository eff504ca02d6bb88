package app.db.dao;

import java.util.concurrent.Callable;

import c1.t.a0;
import c1.t.f0;
import c1.v.a.f;

/**
 * Runs one shared statement of a DAO with its arguments in a transaction and returns the number of
 * rows it changed.
 */
public class SharedStatementCallable implements Callable<Integer> {
    public final a0 database;
    public final f0 sharedStatement;
    public final Object[] args;

    public SharedStatementCallable(a0 database, f0 sharedStatement, Object... args) {
        this.database = database;
        this.sharedStatement = sharedStatement;
        this.args = args;
    }

    @Override
    public Integer call() {
        f statement = sharedStatement.a();
        Binder.bind(statement, args);
        database.a();
        database.g();
        try {
            int rows = statement.s();
            database.l();
            return rows;
        } finally {
            database.h();
            sharedStatement.d(statement);
        }
    }
}
