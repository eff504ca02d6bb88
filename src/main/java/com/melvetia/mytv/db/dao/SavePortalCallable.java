package com.melvetia.mytv.db.dao;

import com.melvetia.mytv.db.entity.Portal;

import java.util.concurrent.Callable;

import app.db.dao.PortalDao;
import c1.t.f0;
import c1.v.a.f;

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
        dao.database.a();
        dao.database.g();
        f0 deactivate = dao.deactivateStatement;
        f statement = deactivate.a();
        try {
            portal.is_active = true;
            portal.uid = dao.portalInsertAdapter.g(portal);
            statement.J(1, portal.uid);
            statement.s();
            dao.database.l();
            return kotlin.Unit.INSTANCE;
        } finally {
            dao.database.h();
            deactivate.d(statement);
        }
    }
}
