package unnamed;

import com.melvetia.mytv.api.model.channel.ChannelItem;
import com.melvetia.mytv.ui.tv.TvFragment;

/**
 * Indexes 0 and 1 load the ChannelItem url into the outer TvFragment. Index 2 passes h1.n.a to v
 * on the handler, and index 3 passes extra, which must be an Exception. Any other index throws
 * NullPointerException.
 */
public final class TvChannelRunnable implements Runnable {
    public final int index;
    public final Object target;
    public final Object extra;

    @Override
    public final void run() {
        int kind = this.index;
        if (kind != 0) {
            if (kind != 1) {
                if (kind != 2) {
                    if (kind != 3) {
                        throw null;
                    }
                    f1.a.q.a.v0((h1.q.e) this.target).f(f1.a.q.a.P((Exception) this.extra));
                    return;
                }
                i1.a.g handler = (i1.a.g) this.extra;
                i1.a.f2.b holder = (i1.a.f2.b) this.target;
                h1.n result = h1.n.a;
                ((i1.a.h) handler).v(holder, result);
                return;
            }
            TvFragment fragment = ((TvFragment.ChannelCallback) this.target).outer;
            // The url is read when this runs, not when the runnable is created.
            String url = ((ChannelItem) this.extra).url;
            h1.s.c.k.c(url);
            fragment.loadChannelUrl(url);
            return;
        }
        TvFragment fragment = ((TvFragment.ChannelHandler) this.target).outer;
        String url = ((ChannelItem) this.extra).url;
        h1.s.c.k.c(url);
        fragment.loadChannelUrl(url);
    }

    public TvChannelRunnable(int index, Object target, Object extra) {
        this.index = index;
        this.target = target;
        this.extra = extra;
    }

}
