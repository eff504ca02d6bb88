package app.db.dao;

import c1.t.f0;
import c1.v.a.f;

import java.util.concurrent.Callable;

public class WatchHistoryDeleteByIdCallable implements Callable {
    public final WatchHistoryDao dao;
    public final long id;

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        f statement = this.dao.deleteStatement.a();
        // The id is bound to parameter 1 before the try, once per call.
        statement.J(1, this.id);
        this.dao.database.a();
        this.dao.database.g();
        try {
            statement.s();
            this.dao.database.l();
            return h1.n.a;
        } finally {
            this.dao.database.h();
            // Hand the shared statement back so it can be reused
            f0 sharedStatement = this.dao.deleteStatement;
            // Only when statement is the same object as c is a set back to false.
            if (statement == sharedStatement.c) {
                sharedStatement.a.set(false);
            }
        }
    }

    public WatchHistoryDeleteByIdCallable(WatchHistoryDao watchHistoryDao, long id) {
        this.dao = watchHistoryDao;
        this.id = id;
    }
}
