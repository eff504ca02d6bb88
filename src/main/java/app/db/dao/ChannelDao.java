/*
 * Holds the prepared writes for fav_channel: an upsert adapter, a delete by localId, the
 * FavChannelDeleteQuery statement, and a coroutine entry that deletes one channel by localId
 * inside a transaction.
 */
package app.db.dao;

import androidx.room.CoroutinesRoom;

import com.melvetia.mytv.api.model.channel.ChannelItem;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Favourite and recently watched channels (fav_channel).
 */
public final class ChannelDao {
    public final RoomDatabase database;
    /**
     * Same object as database.
     */
    public final RoomDatabase db;
    public final EntityInsertionAdapter<ChannelItem> insertionAdapter;
    public final SharedSQLiteStatement deleteStatement;
    public final SharedSQLiteStatement recentCleanupStatement;

    public ChannelDao(RoomDatabase database) {
        this.database = database;
        this.db = database;
        // Binds eleven values in the query's column order. A null localId lets AUTOINCREMENT
        // assign one, and a row that clashes on localId or on the UNIQUE key is replaced.
        this.insertionAdapter = new EntityInsertionAdapter<ChannelItem>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, ChannelItem item) {
                Binder.bind(statement, item.localId, item.playlistId, item.channelId, item.name, item.number, item.url,
                        item.tvGenreId, item.censored, item.type, item.favCategoryId, item.isRecentlyWatch);
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO fav_channel (localId,portalUid,channelId,name,number,url,tvGenreId,"
                        + "censored,type,favCategoryId,isRecentlyWatch) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Removes at most one row, since localId is the primary key.
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM fav_channel WHERE localId = ?";
            }
        };
        this.recentCleanupStatement = new FavChannelDeleteQuery(this, database);
    }

    public Object deleteChannel(long localId, Continuation<? super Unit> continuation) {
        // Returns under the Kotlin suspend convention, either the result or the suspended marker.
        // Room runs the callable in a transaction off the main thread.
        return CoroutinesRoom.execute(database, true, new ChannelDeleteByIdCallable(this, localId), continuation);
    }
}
