/*
 * Saves a portal in one transaction. It marks the portal active, inserts it, stores the new row id
 * in portal.uid, and then runs the DAO's deactivate statement bound to that id. If any step
 * throws, the transaction ends without being marked successful and is rolled back.
 */
package com.melvetia.mytv.db.dao;

import com.melvetia.mytv.db.entity.Portal;

import java.util.concurrent.Callable;

import app.db.dao.PortalDao;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Inserts the portal (its uid is set from the new row) as the active one and deactivates all others.
 */
public class SavePortalCallable implements Callable<kotlin.Unit> {
    public final PortalDao dao;
    public final Portal portal;

    public SavePortalCallable(PortalDao portalDao, Portal portal) {
        this.dao = portalDao;
        this.portal = portal;
    }

    @Override
    public kotlin.Unit call() {
        // Throws when called on the main thread.
        dao.database.assertNotMainThread();
        dao.database.beginTransaction();
        SharedSQLiteStatement deactivate = dao.deactivateStatement;
        SupportSQLiteStatement statement = deactivate.acquire();
        try {
            // The flag is set on the object before the insert, so the new row is stored as active.
            portal.is_active = true;
            portal.uid = dao.portalInsertAdapter.insertAndReturnId(portal);
            statement.bindLong(1, portal.uid);
            statement.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
            // The statement goes back to the shared statement after the transaction ends, on
            // success and on failure alike.
            deactivate.release(statement);
        }
    }
}
