package app.db.dao;

import java.util.List;
import java.util.concurrent.Callable;

public class TvGenreInsertAllCallable implements Callable {
    public final TvGenreDao dao;
    public final List ids;

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        this.dao.database.assertNotMainThread();
        this.dao.database.beginTransaction();
        try {
            // The whole list goes through one insertAndReturnIdsList call, so a throw partway skips
            // setTransactionSuccessful for every item.
            List<Long> rowIds = this.dao.insertionAdapter.insertAndReturnIdsList(this.ids);
            this.dao.database.setTransactionSuccessful();
            return rowIds;
        } finally {
            this.dao.database.endTransaction();
        }
    }

    public TvGenreInsertAllCallable(TvGenreDao tvGenreDao, List list) {
        this.dao = tvGenreDao;
        this.ids = list;
    }
}
