package app.db.dao;

import c1.t.a0;
import c1.t.f0;

public class SeriesHistoryDeleteQuery extends f0 {
    @Override
    public String c() {
        return "DELETE FROM series_history WHERE portalUid = ?";
    }

    public SeriesHistoryDeleteQuery(SeriesHistoryDao dao, a0 database) {
        super(database);
    }
}
