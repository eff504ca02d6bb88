/*
 * Executes a prepared Room query and copies each result row into a SeriesCategoryItem, collecting
 * them in an ArrayList in cursor order. Column positions are found once by name and reused for
 * every row. All six columns are treated as nullable: a SQL NULL becomes a null field, so no
 * column is coerced to a default value. Only the database handle is read from the DAO.
 */
package app.db.dao;

import android.database.Cursor;

import com.melvetia.mytv.api.model.seriescategory.SeriesCategoryItem;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class SeriesCategoryQueryCallable implements Callable {
    public final SeriesCategoryDao dao;
    public final RoomSQLiteQuery query;

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        Long categoryId;
        Long portalUid;
        String alias;
        String workerId;
        String title;
        Integer censored;
        // Passing false means the cursor is not copied, and null means the read cannot be
        // cancelled.
        Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
        try {
            // A result lacking any of these six names throws before any row is read, so the query
            // must select all of them.
            int categoryIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "seriesCategoryId");
            int portalUidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "portalUid");
            int aliasIndex = CursorUtil.getColumnIndexOrThrow(cursor, "alias");
            int workerIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "seriesCategoryWorkerId");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int censoredIndex = CursorUtil.getColumnIndexOrThrow(cursor, "censored");
            // Capacity equals the row count, e.g. 5 rows give 5; an empty result yields an empty
            // list rather than null.
            ArrayList items = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                if (cursor.isNull(categoryIdIndex)) {
                    categoryId = null;
                } else {
                    categoryId = Long.valueOf(cursor.getLong(categoryIdIndex));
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
                // Unlike the genre mapping, censored keeps NULL distinct from 0 by boxing it into
                // an Integer.
                if (cursor.isNull(censoredIndex)) {
                    censored = null;
                } else {
                    censored = Integer.valueOf(cursor.getInt(censoredIndex));
                }
                // The arguments follow the column order above. alias, workerId and title are all
                // Strings, so swapping them would still compile.
                items.add(new SeriesCategoryItem(categoryId, portalUid, alias, workerId, title, censored));
            }
            return items;
        } finally {
            // Close and release run even when mapping a row throws.
            cursor.close();
            this.query.release();
        }
    }

    public SeriesCategoryQueryCallable(SeriesCategoryDao seriesCategoryDao, RoomSQLiteQuery query) {
        this.dao = seriesCategoryDao;
        this.query = query;
    }
}
