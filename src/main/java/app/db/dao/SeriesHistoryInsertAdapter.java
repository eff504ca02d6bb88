package app.db.dao;

import app.db.entity.series.SeriesHistoryEntity;
import c1.t.a0;
import c1.t.n;
import c1.v.a.f;

public class SeriesHistoryInsertAdapter extends n {
    @Override // c1.t.n
    public void e(f statement, Object obj) {
        SeriesHistoryEntity seriesHistoryEntity = (SeriesHistoryEntity) obj;
        Long uid = seriesHistoryEntity.uid;
        if (uid == null) {
            statement.w(1);
        } else {
            statement.J(1, uid.longValue());
        }
        // Only uid is null-checked; the other four values are bound with no null check.
        statement.J(2, seriesHistoryEntity.portalUid);
        statement.J(3, seriesHistoryEntity.seriesId);
        statement.J(4, seriesHistoryEntity.seasonId);
        statement.J(5, seriesHistoryEntity.episodeId);
    }

    @Override
    public String c() {
        // OR REPLACE removes a row clashing on a unique key and inserts this one, so old column
        // values are not merged.
        return "INSERT OR REPLACE INTO `series_history` (`uid`,`portalUid`,`seriesId`,`seasonId`,`episodeId`) VALUES (?,?,?,?,?)";
    }

    public SeriesHistoryInsertAdapter(SeriesDao seriesDao, a0 database) {
        super(database);
    }
}
