package app.db.dao;

import androidx.room.RoomDatabase;

/**
 * SeriesHistoryDao's insert: the series_history insert of SeriesHistoryInsertAdapter, for rows read back as
 * SeriesHistoryRow.
 */
public class SeriesHistoryRowInsertAdapter extends SeriesHistoryInsertAdapter {
    public SeriesHistoryRowInsertAdapter(SeriesHistoryDao seriesHistoryDao, RoomDatabase database) {
        super(null, database);
    }
}
