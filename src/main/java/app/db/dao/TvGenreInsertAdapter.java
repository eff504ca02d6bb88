package app.db.dao;

import app.db.entity.tv.TvGenre;

import c1.t.a0;
import c1.t.n;
import c1.v.a.f;

public class TvGenreInsertAdapter extends n<TvGenre> {
    @Override
    public void e(f statement, TvGenre item) {
        Binder.bind(statement, item.tvGenreId, item.portalUid, item.alias, item.workerId, item.title, item.activeSub, item.censored, item.number);
    }

    @Override
    public String c() {
        return "INSERT OR REPLACE INTO tv_genre (tvGenreId,portalUid,alias,workerId,title,activeSub,censored,number) VALUES (?,?,?,?,?,?,?,?)";
    }

    public TvGenreInsertAdapter(TvGenreDao dao, a0 database) {
        super(database);
    }
}
