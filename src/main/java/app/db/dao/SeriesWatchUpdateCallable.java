package app.db.dao;

import c1.t.f0;
import c1.v.a.f;

import java.util.concurrent.Callable;

public class SeriesWatchUpdateCallable implements Callable {
    public final SeriesDao dao;
    public final int firstValue;
    public final long secondValue;

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        f statement = this.dao.watchUpdateStatement.a();
        // The int is widened to long; parameter 1 takes firstValue and parameter 2 takes
        // secondValue.
        statement.J(1, (long) this.firstValue);
        statement.J(2, this.secondValue);
        this.dao.database.a();
        this.dao.database.g();
        try {
            statement.s();
            this.dao.database.l();
            return h1.n.a;
        } finally {
            this.dao.database.h();
            // Hand the shared statement back so it can be reused
            f0 sharedStatement = this.dao.watchUpdateStatement;
            // a is reset only when statement is the same object as c; any other statement leaves a
            // untouched.
            if (statement == sharedStatement.c) {
                sharedStatement.a.set(false);
            }
        }
    }

    public SeriesWatchUpdateCallable(SeriesDao seriesDao, int firstValue, long secondValue) {
        this.dao = seriesDao;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }
}
