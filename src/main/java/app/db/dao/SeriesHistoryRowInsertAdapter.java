package app.db.dao;

import c1.t.a0;

/**
 * SeriesHistoryDao's insert: the series_history insert of SeriesHistoryInsertAdapter, for rows read back as
 * SeriesHistoryRow.
 */
public class SeriesHistoryRowInsertAdapter extends SeriesHistoryInsertAdapter {
    public SeriesHistoryRowInsertAdapter(SeriesHistoryDao seriesHistoryDao, a0 database) {
        super(null, database);
    }
}
