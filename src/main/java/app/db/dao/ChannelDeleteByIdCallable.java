package app.db.dao;

import c1.t.f0;
import c1.v.a.f;

import java.util.concurrent.Callable;

public class ChannelDeleteByIdCallable implements Callable {
    public final ChannelDao dao;
    public final long id;

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        f statement = this.dao.deleteStatement.a();
        // id binds the single parameter before g and before the try begins.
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
            // a is reset only for the statement held in c; any other object from a() leaves it
            // untouched.
            if (statement == sharedStatement.c) {
                sharedStatement.a.set(false);
            }
        }
    }

    public ChannelDeleteByIdCallable(ChannelDao channelDao, long id) {
        this.dao = channelDao;
        this.id = id;
    }
}
