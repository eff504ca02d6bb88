package app.db.dao;

import java.util.concurrent.atomic.AtomicBoolean;

import app.db.entity.Portal;
import app.db.entity.Stalker;
import c1.t.a0;
import c1.t.f0;
import c1.t.m;
import c1.t.n;

/**
 * Every adapter and statement wraps the same database; PortalDeleteCallable also calls f on
 * portalInsertAdapter.
 */
public final class PortalDao implements PortalDaoContract {
    public final a0 database;
    public final a0 db;
    public final f0 deactivateStatement;
    public final m<Portal> portalActivateUpdateAdapter;
    public final n<Portal> portalInsertAdapter;
    public final m<Portal> portalUpdateAdapter;
    public final m<Stalker> stalkerUpdateAdapter;

    public PortalDao(a0 database) {
        this.database = database;
        this.db = database;
        this.portalInsertAdapter = new PortalInsertAdapter(this, database);
        new AtomicBoolean(false);
        this.portalUpdateAdapter = new PortalUpdateAdapter(this, database);
        this.portalActivateUpdateAdapter = new PortalActivateUpdateAdapter(this, database);
        // stalkerUpdateAdapter binds uid twice, once as the new value and once to find the row.
        this.stalkerUpdateAdapter = new StalkerUpdateAdapter(this, database);
        this.deactivateStatement = new PortalDeactivateQuery(this, database);
        new AtomicBoolean(false);
    }
}
