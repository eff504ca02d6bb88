/*
 * Runs a prepared count query on the portal DAO's database and returns the first column of the
 * first row, or 0 when the cursor has no rows.
 */
package com.melvetia.mytv.db.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

import app.db.dao.PortalDao;

/**
 * Counts the saved portals; the query is kept for every re-run of a flow.
 */
public class PortalCountCallable implements Callable<Integer> {
    public final PortalDao dao;
    public final RoomSQLiteQuery query;

    public PortalCountCallable(PortalDao portalDao, RoomSQLiteQuery query) {
        this.dao = portalDao;
        this.query = query;
    }

    @Override
    public Integer call() {
        // try-with-resources closes the cursor on every path, including when reading throws.
        try (Cursor cursor = DBUtil.query(dao.db, query, false, null)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    /**
     * The query is released only when this object is collected, not after call, so call can run it
     * again.
     */
    @Override
    protected void finalize() {
        query.release();
    }
}
