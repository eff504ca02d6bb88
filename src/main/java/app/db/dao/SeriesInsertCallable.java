package app.db.dao;

import com.melvetia.mytv.api.model.series.SeriesItem;

import java.util.concurrent.Callable;

public class SeriesInsertCallable implements Callable {
    public final SeriesDao dao;
    public final SeriesItem item;

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        this.dao.database.assertNotMainThread();
        this.dao.database.beginTransaction();
        try {
            // endTransaction in finally runs on every path; setTransactionSuccessful is reached only
            // when insertAndReturnId returns, so a throw here skips it.
            long rowId = this.dao.insertionAdapter.insertAndReturnId(this.item);
            this.dao.database.setTransactionSuccessful();
            return Long.valueOf(rowId);
        } finally {
            this.dao.database.endTransaction();
        }
    }

    public SeriesInsertCallable(SeriesDao seriesDao, SeriesItem seriesItem) {
        this.dao = seriesDao;
        this.item = seriesItem;
    }
}
