package app.db.dao;

import c1.t.a0;
import c1.t.f0;

public class FavChannelDeleteQuery extends f0 {
    @Override // c1.t.f0
    public String c() {
        // Per name, only the highest channelId survives; the subquery spans the whole table.
        return "DELETE FROM fav_channel WHERE isRecentlyWatch=1 AND portalUid=? AND channelId NOT IN (SELECT MAX(channelId) FROM fav_channel GROUP BY name)";
    }

    public FavChannelDeleteQuery(ChannelDao channelDao, a0 database) {
        super(database);
    }
}
