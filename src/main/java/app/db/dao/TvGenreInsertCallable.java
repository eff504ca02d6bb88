package app.db.dao;

import app.db.entity.tv.TvGenre;

import java.util.concurrent.Callable;

public class TvGenreInsertCallable implements Callable {
    public final TvGenreDao dao;
    public final TvGenre item;

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        this.dao.database.assertNotMainThread();
        this.dao.database.beginTransaction();
        try {
            // setTransactionSuccessful follows only a normal return from insertAndReturnId;
            // endTransaction sits in finally, so it runs whether or not the insert throws.
            long rowId = this.dao.insertionAdapter.insertAndReturnId(this.item);
            this.dao.database.setTransactionSuccessful();
            return Long.valueOf(rowId);
        } finally {
            this.dao.database.endTransaction();
        }
    }

    public TvGenreInsertCallable(TvGenreDao tvGenreDao, TvGenre tvGenre) {
        this.dao = tvGenreDao;
        this.item = tvGenre;
    }
}
