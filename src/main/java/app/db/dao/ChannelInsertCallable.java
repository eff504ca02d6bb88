package app.db.dao;

import com.melvetia.mytv.api.model.channel.ChannelItem;

import java.util.concurrent.Callable;

public class ChannelInsertCallable implements Callable {
    public final ChannelDao dao;
    public final ChannelItem item;

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        this.dao.database.assertNotMainThread();
        this.dao.database.beginTransaction();
        try {
            // setTransactionSuccessful follows only a normal return from insertAndReturnId;
            // endTransaction in finally runs on both paths before the row id is returned.
            long rowId = this.dao.insertionAdapter.insertAndReturnId(this.item);
            this.dao.database.setTransactionSuccessful();
            return Long.valueOf(rowId);
        } finally {
            this.dao.database.endTransaction();
        }
    }

    public ChannelInsertCallable(ChannelDao channelDao, ChannelItem channelItem) {
        this.dao = channelDao;
        this.item = channelItem;
    }
}
