package app.db.dao;

import com.melvetia.mytv.api.model.channel.ChannelItem;

import java.util.concurrent.Callable;

public class ChannelInsertCallable implements Callable {
    public final ChannelDao dao;
    public final ChannelItem item;

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        this.dao.database.a();
        this.dao.database.g();
        try {
            // l follows only a normal return from g; h in finally runs on both paths before the
            // row id is returned.
            long rowId = this.dao.insertionAdapter.g(this.item);
            this.dao.database.l();
            return Long.valueOf(rowId);
        } finally {
            this.dao.database.h();
        }
    }

    public ChannelInsertCallable(ChannelDao channelDao, ChannelItem channelItem) {
        this.dao = channelDao;
        this.item = channelItem;
    }
}
