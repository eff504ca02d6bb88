package app.db.dao;

import c1.t.a0;
import c1.t.f0;

public class TvChannelPositionDeleteQuery extends f0 {
    @Override // c1.t.f0
    public String c() {
        // Removes every tv_channel_position row for the bound genreId.
        return "DELETE FROM tv_channel_position WHERE genreId=?";
    }

    public TvChannelPositionDeleteQuery(TvGenreDao tvGenreDao, a0 database) {
        super(database);
    }
}
