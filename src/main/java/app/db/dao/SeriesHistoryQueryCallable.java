package app.db.dao;

import android.database.Cursor;

import app.db.entity.series.SeriesHistoryRow;
import c1.t.d0;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Turns every row of query into a SeriesHistoryRow, keeping cursor order.
 */
public class SeriesHistoryQueryCallable implements Callable {
    public final SeriesHistoryDao dao;
    public final d0 query;

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        Long uid;
        Cursor cursor = c1.t.l0.a.a(this.dao.database, this.query, false, null);
        try {
            int uidIndex = c1.s.a.s(cursor, "uid");
            int portalUidIndex = c1.s.a.s(cursor, "portalUid");
            int seriesIdIndex = c1.s.a.s(cursor, "seriesId");
            int seasonIdIndex = c1.s.a.s(cursor, "seasonId");
            int episodeIdIndex = c1.s.a.s(cursor, "episodeId");
            int positionIndex = c1.s.a.s(cursor, "position");
            int totalTimeIndex = c1.s.a.s(cursor, "totalTime");
            // Presized to the row count; zero rows give an empty list, never null.
            ArrayList rows = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // Only uid is null-checked; the six other columns are read with no null check.
                if (cursor.isNull(uidIndex)) {
                    uid = null;
                } else {
                    uid = Long.valueOf(cursor.getLong(uidIndex));
                }
                rows.add(new SeriesHistoryRow(uid, cursor.getLong(portalUidIndex), cursor.getInt(seriesIdIndex), cursor.getInt(seasonIdIndex), cursor.getInt(episodeIdIndex), cursor.getInt(positionIndex), cursor.getInt(totalTimeIndex)));
            }
            return rows;
        } finally {
            // Close and D run even when reading a row throws.
            cursor.close();
            this.query.D();
        }
    }

    public SeriesHistoryQueryCallable(SeriesHistoryDao seriesHistoryDao, d0 query) {
        this.dao = seriesHistoryDao;
        this.query = query;
    }
}
