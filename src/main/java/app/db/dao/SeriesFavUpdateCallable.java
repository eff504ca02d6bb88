package app.db.dao;

import c1.t.f0;
import c1.v.a.f;

import java.util.concurrent.Callable;

public class SeriesFavUpdateCallable implements Callable {
    public final SeriesDao dao;
    public final int firstValue;
    public final long secondValue;

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        f statement = this.dao.favUpdateStatement.a();
        // firstValue is widened from int to long; it binds parameter 1 and secondValue binds
        // parameter 2.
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
            f0 sharedStatement = this.dao.favUpdateStatement;
            // a is set to false only when statement is the very object held in c.
            if (statement == sharedStatement.c) {
                sharedStatement.a.set(false);
            }
        }
    }

    public SeriesFavUpdateCallable(SeriesDao seriesDao, int firstValue, long secondValue) {
        this.dao = seriesDao;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }
}
