package app.db.dao;

import c1.t.f0;
import c1.v.a.f;

import java.util.concurrent.Callable;

public class WatchPositionUpdateCallable implements Callable {
    public final SeriesDao dao;
    public final long firstValue;
    public final long secondValue;

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        f statement = this.dao.positionUpdateStatement.a();
        // Both values are already long; firstValue binds parameter 1 and secondValue parameter 2.
        statement.J(1, this.firstValue);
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
            f0 sharedStatement = this.dao.positionUpdateStatement;
            // a goes back to false only when statement is the object in c; otherwise nothing is
            // reset.
            if (statement == sharedStatement.c) {
                sharedStatement.a.set(false);
            }
        }
    }

    public WatchPositionUpdateCallable(SeriesDao seriesDao, long firstValue, long secondValue) {
        this.dao = seriesDao;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }
}
