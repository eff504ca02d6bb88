package app.db.dao;

import com.melvetia.mytv.api.model.series.SeriesItem;

import java.util.concurrent.Callable;

public class SeriesDeleteCallable implements Callable {
    public final SeriesDao dao;
    public final SeriesItem item;

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        this.dao.database.a();
        this.dao.database.g();
        // A throw from f skips l and the return, while h in finally still runs.
        try {
            // Number of affected rows
            int affectedRows = this.dao.deleteAdapter.f(this.item) + 0;
            this.dao.database.l();
            return Integer.valueOf(affectedRows);
        } finally {
            this.dao.database.h();
        }
    }

    public SeriesDeleteCallable(SeriesDao seriesDao, SeriesItem seriesItem) {
        this.dao = seriesDao;
        this.item = seriesItem;
    }
}
