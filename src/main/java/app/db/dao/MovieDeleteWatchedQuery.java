package app.db.dao;

import c1.t.a0;
import c1.t.f0;

public class MovieDeleteWatchedQuery extends f0 {
    @Override
    public String c() {
        return "DELETE FROM vod_watch_history WHERE portalUid = ?";
    }

    public MovieDeleteWatchedQuery(MovieDao dao, a0 database) {
        super(database);
    }
}
