package app.db.dao;

import android.database.Cursor;

import com.melvetia.mytv.api.model.genre.GenreItem;

import c1.t.d0;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Maps each query row to a GenreItem; the first five columns keep NULL as null.
 */
public class GenreQueryCallable implements Callable {
    public final GenreDao dao;
    public final d0 query;

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        Long genreId;
        Long portalUid;
        String alias;
        String workerId;
        String title;
        Cursor cursor = c1.t.l0.a.a(this.dao.database, this.query, false, null);
        try {
            int genreIdIndex = c1.s.a.s(cursor, "tvGenreId");
            int portalUidIndex = c1.s.a.s(cursor, "portalUid");
            int aliasIndex = c1.s.a.s(cursor, "alias");
            int workerIdIndex = c1.s.a.s(cursor, "workerId");
            int titleIndex = c1.s.a.s(cursor, "title");
            // activeSub, censored and number are read as ints with no null check.
            int activeSubIndex = c1.s.a.s(cursor, "activeSub");
            int censoredIndex = c1.s.a.s(cursor, "censored");
            int numberIndex = c1.s.a.s(cursor, "number");
            // Presized to getCount(); no rows give an empty list.
            ArrayList items = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                if (cursor.isNull(genreIdIndex)) {
                    genreId = null;
                } else {
                    genreId = Long.valueOf(cursor.getLong(genreIdIndex));
                }
                if (cursor.isNull(portalUidIndex)) {
                    portalUid = null;
                } else {
                    portalUid = Long.valueOf(cursor.getLong(portalUidIndex));
                }
                if (cursor.isNull(aliasIndex)) {
                    alias = null;
                } else {
                    alias = cursor.getString(aliasIndex);
                }
                if (cursor.isNull(workerIdIndex)) {
                    workerId = null;
                } else {
                    workerId = cursor.getString(workerIdIndex);
                }
                if (cursor.isNull(titleIndex)) {
                    title = null;
                } else {
                    title = cursor.getString(titleIndex);
                }
                // activeSub becomes true for any nonzero value, so 2 maps to true as well as 1.
                items.add(new GenreItem(genreId, portalUid, alias, workerId, title, cursor.getInt(activeSubIndex) != 0, cursor.getInt(censoredIndex), cursor.getInt(numberIndex)));
            }
            return items;
        } finally {
            cursor.close();
            // Close and D run even when mapping a row throws.
            this.query.D();
        }
    }

    public GenreQueryCallable(GenreDao genreDao, d0 query) {
        this.dao = genreDao;
        this.query = query;
    }
}
