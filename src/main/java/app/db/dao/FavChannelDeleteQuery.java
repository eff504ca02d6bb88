/*
 * Supplies the SQL for a shared delete on fav_channel. For the portalUid bound to its one
 * parameter, recently-watched rows are removed unless their channelId is the largest for some
 * name.
 */
package app.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class FavChannelDeleteQuery extends SharedSQLiteStatement {
    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "DELETE FROM fav_channel WHERE isRecentlyWatch=1 AND portalUid=? AND channelId NOT IN (SELECT MAX(channelId) FROM fav_channel GROUP BY name)";
    }

    public FavChannelDeleteQuery(ChannelDao channelDao, RoomDatabase database) {
        super(database);
    }
}
