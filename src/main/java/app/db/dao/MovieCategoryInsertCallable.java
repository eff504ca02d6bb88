package app.db.dao;

import com.melvetia.mytv.api.model.moviecategory.MovieCategoryItem;

import java.util.concurrent.Callable;

public class MovieCategoryInsertCallable implements Callable {
    public final MovieCategoryDao dao;
    public final MovieCategoryItem item;

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        this.dao.database.assertNotMainThread();
        this.dao.database.beginTransaction();
        try {
            // The row id from insertAndReturnId is returned only after setTransactionSuccessful; a
            // throw skips both, and endTransaction in finally still runs.
            long rowId = this.dao.insertionAdapter.insertAndReturnId(this.item);
            this.dao.database.setTransactionSuccessful();
            return Long.valueOf(rowId);
        } finally {
            this.dao.database.endTransaction();
        }
    }

    public MovieCategoryInsertCallable(MovieCategoryDao movieCategoryDao, MovieCategoryItem movieCategoryItem) {
        this.dao = movieCategoryDao;
        this.item = movieCategoryItem;
    }
}
