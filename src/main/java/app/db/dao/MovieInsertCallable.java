/*
 * Inserts one MovieItem through the DAO's insertion adapter in its own transaction and returns the
 * new row id as a Long.
 */
package app.db.dao;

import com.melvetia.mytv.api.model.movie.MovieItem;

import java.util.concurrent.Callable;

public class MovieInsertCallable implements Callable {
    public final MovieDao dao;
    public final MovieItem item;

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        // This is checked before beginTransaction, so a main-thread call fails without opening a
        // transaction, unless the database allows main-thread queries.
        this.dao.database.assertNotMainThread();
        this.dao.database.beginTransaction();
        try {
            // A throw from insertAndReturnId skips setTransactionSuccessful and the return;
            // endTransaction runs in finally either way.
            long rowId = this.dao.insertionAdapter.insertAndReturnId(this.item);
            this.dao.database.setTransactionSuccessful();
            return Long.valueOf(rowId);
        } finally {
            this.dao.database.endTransaction();
        }
    }

    public MovieInsertCallable(MovieDao movieDao, MovieItem movieItem) {
        this.dao = movieDao;
        this.item = movieItem;
    }
}
