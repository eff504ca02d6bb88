package app.db.dao;

import com.melvetia.mytv.api.model.series.SeriesItem;

import java.util.concurrent.Callable;

public class SeriesDeleteCallable implements Callable {
    public final SeriesDao dao;
    public final SeriesItem item;

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        this.dao.database.assertNotMainThread();
        this.dao.database.beginTransaction();
        // A throw from handle skips setTransactionSuccessful and the return, while endTransaction
        // in finally still runs.
        try {
            // Number of affected rows
            int affectedRows = this.dao.deleteAdapter.handle(this.item) + 0;
            this.dao.database.setTransactionSuccessful();
            return Integer.valueOf(affectedRows);
        } finally {
            this.dao.database.endTransaction();
        }
    }

    public SeriesDeleteCallable(SeriesDao seriesDao, SeriesItem seriesItem) {
        this.dao = seriesDao;
        this.item = seriesItem;
    }
}
