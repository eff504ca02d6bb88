/*
 * Writes one Portal through the DAO's portalInsertAdapter within a transaction and returns Unit
 * when the write succeeds. No row id is reported back.
 */
package app.db.dao;

import app.db.entity.Portal;

import java.util.concurrent.Callable;

public class PortalDeleteCallable implements Callable {
    public final PortalDao dao;
    public final Portal item;

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        // A main-thread call fails here before the transaction is opened, unless main-thread
        // queries are allowed.
        this.dao.database.assertNotMainThread();
        this.dao.database.beginTransaction();
        try {
            // insert is called on portalInsertAdapter here; a throw skips setTransactionSuccessful,
            // and endTransaction in finally still runs.
            this.dao.portalInsertAdapter.insert(this.item);
            this.dao.database.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
        }
    }

    public PortalDeleteCallable(PortalDao portalDao, Portal portal) {
        this.dao = portalDao;
        this.item = portal;
    }
}
