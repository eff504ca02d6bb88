/*
 * Executes a prepared query and reads each row into a SeriesHistoryRow, returned in an ArrayList
 * in cursor order. Only uid is nullable; the six other columns are read directly as long or int
 * values. Column positions are resolved once by name before the loop.
 */
package app.db.dao;

import android.database.Cursor;

import app.db.entity.series.SeriesHistoryRow;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class SeriesHistoryQueryCallable implements Callable {
    public final SeriesHistoryDao dao;
    public final RoomSQLiteQuery query;

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        Long uid;
        // There is no copy of the cursor and no cancellation signal, so rows come straight from
        // the live cursor.
        Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
        try {
            int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
            int portalUidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "portalUid");
            int seriesIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "seriesId");
            int seasonIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "seasonId");
            int episodeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeId");
            // position and totalTime must also be present in the result, or this lookup throws
            // before any row is read.
            int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
            int totalTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "totalTime");
            ArrayList rows = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                if (cursor.isNull(uidIndex)) {
                    uid = null;
                } else {
                    uid = Long.valueOf(cursor.getLong(uidIndex));
                }
                // portalUid is read as a long and the remaining five as ints, in the constructor's
                // argument order.
                rows.add(new SeriesHistoryRow(uid, cursor.getLong(portalUidIndex), cursor.getInt(seriesIdIndex), cursor.getInt(seasonIdIndex), cursor.getInt(episodeIdIndex), cursor.getInt(positionIndex), cursor.getInt(totalTimeIndex)));
            }
            return rows;
        } finally {
            // Close and release run even when reading a row throws.
            cursor.close();
            this.query.release();
        }
    }

    public SeriesHistoryQueryCallable(SeriesHistoryDao seriesHistoryDao, RoomSQLiteQuery query) {
        this.dao = seriesHistoryDao;
        this.query = query;
    }
}
