/*
 * When called, binds playListId to portalUid and returns the number of deleted rows; favourite
 * rows with isRecentlyWatch = 0 are kept.
 */
package app.db.dao;

import androidx.room.SharedSQLiteStatement;

/**
 * Deletes the recently watched channels of one portal.
 */
public class ClearTvHistoryAction extends SharedStatementCallable {
    public ClearTvHistoryAction(ChannelDao dao, long playListId) {
        super(dao.database, new SharedSQLiteStatement(dao.database) {
            @Override
            public String createQuery() {
                return "DELETE FROM fav_channel WHERE portalUid = ? AND isRecentlyWatch = 1";
            }
        }, playListId);
    }
}
