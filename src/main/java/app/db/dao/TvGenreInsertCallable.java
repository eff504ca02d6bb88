package app.db.dao;

import app.db.entity.tv.TvGenre;

import java.util.concurrent.Callable;

public class TvGenreInsertCallable implements Callable {
    public final TvGenreDao dao;
    public final TvGenre item;

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        this.dao.database.a();
        this.dao.database.g();
        try {
            // l follows only a normal return from g; h sits in finally, so it runs whether or not
            // the insert throws.
            long rowId = this.dao.insertionAdapter.g(this.item);
            this.dao.database.l();
            return Long.valueOf(rowId);
        } finally {
            this.dao.database.h();
        }
    }

    public TvGenreInsertCallable(TvGenreDao tvGenreDao, TvGenre tvGenre) {
        this.dao = tvGenreDao;
        this.item = tvGenre;
    }
}
