package app.db.dao;

import com.melvetia.mytv.api.model.moviecategory.MovieCategoryItem;

import java.util.concurrent.Callable;

public class MovieCategoryDeleteCallable implements Callable {
    public final MovieCategoryDao dao;
    public final MovieCategoryItem item;

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        this.dao.database.a();
        this.dao.database.g();
        try {
            // Whatever f returns is dropped; callers get h1.n.a, not a row count.
            this.dao.updateAdapter.f(this.item);
            this.dao.database.l();
            return h1.n.a;
        } finally {
            this.dao.database.h();
        }
    }

    public MovieCategoryDeleteCallable(MovieCategoryDao movieCategoryDao, MovieCategoryItem movieCategoryItem) {
        this.dao = movieCategoryDao;
        this.item = movieCategoryItem;
    }
}
