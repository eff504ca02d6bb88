package app.db.dao;

import com.melvetia.mytv.api.model.moviecategory.MovieCategoryItem;

import java.util.concurrent.Callable;

public class MovieCategoryInsertCallable implements Callable {
    public final MovieCategoryDao dao;
    public final MovieCategoryItem item;

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        this.dao.database.a();
        this.dao.database.g();
        try {
            // The row id from g is returned only after l; a throw skips both, and h in finally
            // still runs.
            long rowId = this.dao.insertionAdapter.g(this.item);
            this.dao.database.l();
            return Long.valueOf(rowId);
        } finally {
            this.dao.database.h();
        }
    }

    public MovieCategoryInsertCallable(MovieCategoryDao movieCategoryDao, MovieCategoryItem movieCategoryItem) {
        this.dao = movieCategoryDao;
        this.item = movieCategoryItem;
    }
}
