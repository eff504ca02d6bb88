/*
 * Runs a prepared Room query and turns every result row into a GenreItem, returning them in an
 * ArrayList in cursor order. Column positions are looked up by name once, before the first row,
 * and reused for every row. Nullable columns map to null fields, while activeSub, censored and
 * number are read as plain ints. The query object is released in finally together with the cursor,
 * so it is given back even when reading fails.
 */
package app.db.dao;

import android.database.Cursor;

import com.melvetia.mytv.api.model.genre.GenreItem;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class GenreQueryCallable implements Callable {
    public final GenreDao dao;
    public final RoomSQLiteQuery query;

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        Long genreId;
        Long portalUid;
        String alias;
        String workerId;
        String title;
        // Passing false skips copying the cursor, and null means no cancellation signal, so rows
        // are read straight from the database cursor.
        Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
        try {
            // If any of these eight names is missing from the result, the lookup throws before a
            // single row is read.
            int genreIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tvGenreId");
            int portalUidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "portalUid");
            int aliasIndex = CursorUtil.getColumnIndexOrThrow(cursor, "alias");
            int workerIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "workerId");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int activeSubIndex = CursorUtil.getColumnIndexOrThrow(cursor, "activeSub");
            int censoredIndex = CursorUtil.getColumnIndexOrThrow(cursor, "censored");
            int numberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "number");
            // The list is sized by row count, e.g. 12 rows give a capacity of 12; an empty result
            // returns an empty list.
            ArrayList items = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                if (cursor.isNull(genreIdIndex)) {
                    genreId = null;
                } else {
                    genreId = Long.valueOf(cursor.getLong(genreIdIndex));
                }
                if (cursor.isNull(portalUidIndex)) {
                    portalUid = null;
                } else {
                    portalUid = Long.valueOf(cursor.getLong(portalUidIndex));
                }
                if (cursor.isNull(aliasIndex)) {
                    alias = null;
                } else {
                    alias = cursor.getString(aliasIndex);
                }
                if (cursor.isNull(workerIdIndex)) {
                    workerId = null;
                } else {
                    workerId = cursor.getString(workerIdIndex);
                }
                if (cursor.isNull(titleIndex)) {
                    title = null;
                } else {
                    title = cursor.getString(titleIndex);
                }
                // Only these three columns skip the null check. activeSub becomes true for any
                // non-zero int, e.g. 1 or 2, and false for 0.
                items.add(new GenreItem(genreId, portalUid, alias, workerId, title, cursor.getInt(activeSubIndex) != 0, cursor.getInt(censoredIndex), cursor.getInt(numberIndex)));
            }
            return items;
        } finally {
            cursor.close();
            // Close and release run even when mapping a row throws.
            this.query.release();
        }
    }

    public GenreQueryCallable(GenreDao genreDao, RoomSQLiteQuery query) {
        this.dao = genreDao;
        this.query = query;
    }
}
