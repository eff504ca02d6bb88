package app.db.dao;

import java.util.List;
import java.util.concurrent.Callable;

public class TvGenreInsertAllCallable implements Callable {
    public final TvGenreDao dao;
    public final List ids;

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        this.dao.database.a();
        this.dao.database.g();
        try {
            // The whole list goes through one h call, so a throw partway skips l for every item.
            List<Long> rowIds = this.dao.insertionAdapter.h(this.ids);
            this.dao.database.l();
            return rowIds;
        } finally {
            this.dao.database.h();
        }
    }

    public TvGenreInsertAllCallable(TvGenreDao tvGenreDao, List list) {
        this.dao = tvGenreDao;
        this.ids = list;
    }
}
