/*
 * Runs a prepared query on the portal DAO's database and maps each row to a Portal by column
 * position. Portals come back in cursor order, and no rows give an empty list.
 */
package com.melvetia.mytv.db.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.melvetia.mytv.db.entity.Portal;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.db.dao.PortalDao;

/**
 * Reads the saved portals (the seven portal columns); the query is kept for every re-run of a flow.
 */
public class PortalsCallable implements Callable<List<Portal>> {
    public final PortalDao dao;
    public final RoomSQLiteQuery query;

    public PortalsCallable(PortalDao portalDao, RoomSQLiteQuery query) {
        this.dao = portalDao;
        this.query = query;
    }

    @Override
    public List<Portal> call() {
        try (Cursor cursor = DBUtil.query(dao.db, query, false, null)) {
            // getCount sizes the list to the row count up front.
            List<Portal> portals = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Columns are read by index, so the query must select uid, name, url, path,
                // final_url, is_active and url_visible in that order. A null uid stays null, and
                // any non-zero int makes a flag true.
                portals.add(new Portal(cursor.isNull(0) ? null : cursor.getLong(0), cursor.getString(1),
                        cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getInt(5) != 0,
                        cursor.getInt(6) != 0));
            }
            return portals;
        }
    }

    @Override
    protected void finalize() {
        query.release();
    }
}
