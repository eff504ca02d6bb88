/*
 * Hands one MovieCategoryItem to the DAO's updateAdapter inside a database transaction. It returns
 * Unit once the transaction is marked successful.
 */
package app.db.dao;

import com.melvetia.mytv.api.model.moviecategory.MovieCategoryItem;

import java.util.concurrent.Callable;

public class MovieCategoryDeleteCallable implements Callable {
    public final MovieCategoryDao dao;
    public final MovieCategoryItem item;

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        // A call on the main thread throws here before any transaction is opened, unless the
        // database allows main-thread queries.
        this.dao.database.assertNotMainThread();
        this.dao.database.beginTransaction();
        try {
            // Whatever handle returns is dropped; callers get Unit.INSTANCE, not a row count.
            this.dao.updateAdapter.handle(this.item);
            this.dao.database.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
        }
    }

    public MovieCategoryDeleteCallable(MovieCategoryDao movieCategoryDao, MovieCategoryItem movieCategoryItem) {
        this.dao = movieCategoryDao;
        this.item = movieCategoryItem;
    }
}
