package app.db.dao;

import app.db.entity.Portal;

import java.util.concurrent.Callable;

public class PortalDeleteCallable implements Callable {
    public final PortalDao dao;
    public final Portal item;

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        this.dao.database.a();
        this.dao.database.g();
        try {
            // f is called on portalInsertAdapter here; a throw skips l, and h in finally still
            // runs.
            this.dao.portalInsertAdapter.f(this.item);
            this.dao.database.l();
            return h1.n.a;
        } finally {
            this.dao.database.h();
        }
    }

    public PortalDeleteCallable(PortalDao portalDao, Portal portal) {
        this.dao = portalDao;
        this.item = portal;
    }
}
