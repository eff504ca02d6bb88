package app.db.dao;

import c1.t.f0;

/**
 * Deletes the recently watched channels of one portal.
 */
public class ClearTvHistoryAction extends SharedStatementCallable {
    public ClearTvHistoryAction(ChannelDao dao, long playListId) {
        super(dao.database, new f0(dao.database) {
            @Override
            public String c() {
                return "DELETE FROM fav_channel WHERE portalUid = ? AND isRecentlyWatch = 1";
            }
        }, playListId);
    }
}
