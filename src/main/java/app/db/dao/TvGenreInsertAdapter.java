/*
 * Upserts a TV category into tv_genre, binding eight values in the query's column order.
 */
package app.db.dao;

import app.db.entity.tv.TvGenre;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public class TvGenreInsertAdapter extends EntityInsertionAdapter<TvGenre> {
    @Override
    public void bind(SupportSQLiteStatement statement, TvGenre item) {
        Binder.bind(statement, item.tvGenreId, item.portalUid, item.alias, item.workerId, item.title, item.activeSub, item.censored, item.number);
    }

    @Override
    public String createQuery() {
        // A null tvGenreId gets the next AUTOINCREMENT id, and an existing id replaces that row,
        // whichever portal it belonged to.
        return "INSERT OR REPLACE INTO tv_genre (tvGenreId,portalUid,alias,workerId,title,activeSub,censored,number) VALUES (?,?,?,?,?,?,?,?)";
    }

    public TvGenreInsertAdapter(TvGenreDao dao, RoomDatabase database) {
        super(database);
    }
}
