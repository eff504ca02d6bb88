package app.db.dao;

import app.db.entity.vod.VodWatchHistoryEntity;
import c1.t.a0;
import c1.t.n;
import c1.v.a.f;

public class VodWatchHistoryInsertAdapter extends n {
    @Override // c1.t.n
    public void e(f statement, Object obj) {
        VodWatchHistoryEntity vodWatchHistoryEntity = (VodWatchHistoryEntity) obj;
        Long uid = vodWatchHistoryEntity.uid;
        if (uid == null) {
            statement.w(1);
        } else {
            statement.J(1, uid.longValue());
        }
        // Only uid is null-checked; portalUid, vodId, position and totalTime are bound with no
        // check.
        statement.J(2, vodWatchHistoryEntity.portalUid);
        statement.J(3, vodWatchHistoryEntity.vodId);
        statement.J(4, vodWatchHistoryEntity.position);
        statement.J(5, vodWatchHistoryEntity.totalTime);
    }

    @Override
    public String c() {
        // OR REPLACE swaps out any row clashing on a unique key rather than failing or merging.
        return "INSERT OR REPLACE INTO `vod_watch_history` (`uid`,`portalUid`,`vodId`,`position`,`totalTime`) VALUES (?,?,?,?,?)";
    }

    public VodWatchHistoryInsertAdapter(VodWatchHistoryDao vodWatchHistoryDao, a0 database) {
        super(database);
    }
}
