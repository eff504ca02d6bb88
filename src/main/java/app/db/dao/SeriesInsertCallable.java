package app.db.dao;

import com.melvetia.mytv.api.model.series.SeriesItem;

import java.util.concurrent.Callable;

public class SeriesInsertCallable implements Callable {
    public final SeriesDao dao;
    public final SeriesItem item;

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        this.dao.database.a();
        this.dao.database.g();
        try {
            // h in finally runs on every path; l is reached only when g returns, so a throw here
            // skips l.
            long rowId = this.dao.insertionAdapter.g(this.item);
            this.dao.database.l();
            return Long.valueOf(rowId);
        } finally {
            this.dao.database.h();
        }
    }

    public SeriesInsertCallable(SeriesDao seriesDao, SeriesItem seriesItem) {
        this.dao = seriesDao;
        this.item = seriesItem;
    }
}
