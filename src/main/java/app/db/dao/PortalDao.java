/*
 * Creates, once per database, the Portal and Stalker adapters and a shared deactivate statement.
 * Callables such as PortalDeleteCallable read these public fields and run their own transactions
 * on database.
 */
package app.db.dao;

import java.util.concurrent.atomic.AtomicBoolean;

import app.db.entity.Portal;
import app.db.entity.Stalker;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;

/**
 * Every adapter and statement wraps the same database; PortalDeleteCallable also calls insert on
 * portalInsertAdapter.
 */
public final class PortalDao implements PortalDaoContract {
    public final RoomDatabase database;
    /**
     * Refers to the same RoomDatabase as database.
     */
    public final RoomDatabase db;
    /**
     * Sets is_active to 0 on every portal whose uid differs from the bound one, e.g. binding 3
     * leaves only portal 3 untouched.
     */
    public final SharedSQLiteStatement deactivateStatement;
    public final EntityDeletionOrUpdateAdapter<Portal> portalActivateUpdateAdapter;
    public final EntityInsertionAdapter<Portal> portalInsertAdapter;
    public final EntityDeletionOrUpdateAdapter<Portal> portalUpdateAdapter;
    /**
     * Writes fake_Stalker rows matched by uid; a Stalker with a null uid matches no row.
     */
    public final EntityDeletionOrUpdateAdapter<Stalker> stalkerUpdateAdapter;

    public PortalDao(RoomDatabase database) {
        this.database = database;
        this.db = database;
        this.portalInsertAdapter = new PortalInsertAdapter(this, database);
        new AtomicBoolean(false);
        this.portalUpdateAdapter = new PortalUpdateAdapter(this, database);
        this.portalActivateUpdateAdapter = new PortalActivateUpdateAdapter(this, database);
        this.stalkerUpdateAdapter = new StalkerUpdateAdapter(this, database);
        this.deactivateStatement = new PortalDeactivateQuery(this, database);
        new AtomicBoolean(false);
    }
}
