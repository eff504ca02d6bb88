package app.db.dao;

import com.melvetia.mytv.api.model.movie.MovieItem;

import java.util.concurrent.Callable;

public class MovieInsertCallable implements Callable {
    public final MovieDao dao;
    public final MovieItem item;

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        this.dao.database.a();
        this.dao.database.g();
        try {
            // A throw from g skips l and the return; h runs in finally either way.
            long rowId = this.dao.insertionAdapter.g(this.item);
            this.dao.database.l();
            return Long.valueOf(rowId);
        } finally {
            this.dao.database.h();
        }
    }

    public MovieInsertCallable(MovieDao movieDao, MovieItem movieItem) {
        this.dao = movieDao;
        this.item = movieItem;
    }
}
