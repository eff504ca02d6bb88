package app.db.dao;

import androidx.room.CoroutinesRoom;

import com.melvetia.mytv.api.model.channel.ChannelItem;

import c1.t.a0;
import c1.t.f0;
import c1.t.n;
import c1.v.a.f;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Favourite and recently watched channels (fav_channel).
 */
public final class ChannelDao {
    public final a0 database;
    public final a0 db;
    public final n<ChannelItem> insertionAdapter;
    public final f0 deleteStatement;
    public final f0 recentCleanupStatement;

    public ChannelDao(a0 database) {
        this.database = database;
        this.db = database;
        this.insertionAdapter = new n<ChannelItem>(database) {
            @Override
            public void e(f statement, ChannelItem item) {
                Binder.bind(statement, item.localId, item.playlistId, item.channelId, item.name, item.number, item.url,
                        item.tvGenreId, item.censored, item.type, item.favCategoryId, item.isRecentlyWatch);
            }

            @Override
            public String c() {
                return "INSERT OR REPLACE INTO fav_channel (localId,portalUid,channelId,name,number,url,tvGenreId,"
                        + "censored,type,favCategoryId,isRecentlyWatch) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.deleteStatement = new f0(database) {
            @Override
            public String c() {
                return "DELETE FROM fav_channel WHERE localId = ?";
            }
        };
        this.recentCleanupStatement = new FavChannelDeleteQuery(this, database);
    }

    public Object deleteChannel(long localId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new ChannelDeleteByIdCallable(this, localId), continuation);
    }
}
