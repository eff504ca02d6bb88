/*
 * Runnable whose target and extra change type with index, so it can be posted to any thread:
 * indexes 0 and 1 drive a TvFragment, while 2 and 3 finish a suspended coroutine.
 */
package unnamed;

import com.melvetia.mytv.api.model.channel.ChannelItem;
import com.melvetia.mytv.ui.tv.TvFragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Indexes 0 and 1 load the ChannelItem url into the outer TvFragment. Index 2 resumes the handler
 * with Unit, and index 3 passes extra, which must be an Exception. Any other index throws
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
                    // intercepted() wraps the continuation with its dispatcher, so the failure is
                    // delivered through that dispatcher rather than directly on this thread.
                    IntrinsicsKt.intercepted((Continuation<Object>) this.target)
                            .resumeWith(ResultKt.createFailure((Exception) this.extra));
                    return;
                }
                CancellableContinuation<Object> handler = (CancellableContinuation<Object>) this.extra;
                CoroutineDispatcher holder = (CoroutineDispatcher) this.target;
                Unit result = Unit.INSTANCE;
                // resumeUndispatched resumes the handler with Unit in the current thread without
                // going through the target dispatcher's dispatch.
                handler.resumeUndispatched(holder, result);
                return;
            }
            // Index 1 differs from index 0 only in target being a ChannelCallback rather than a
            // ChannelHandler; both reach the fragment through outer.
            TvFragment fragment = ((TvFragment.ChannelCallback) this.target).outer;
            String url = ((ChannelItem) this.extra).url;
            // A null url fails checkNotNull with NullPointerException before loadChannelUrl is
            // called.
            Intrinsics.checkNotNull(url);
            fragment.loadChannelUrl(url);
            return;
        }
        TvFragment fragment = ((TvFragment.ChannelHandler) this.target).outer;
        String url = ((ChannelItem) this.extra).url;
        Intrinsics.checkNotNull(url);
        fragment.loadChannelUrl(url);
    }

    public TvChannelRunnable(int index, Object target, Object extra) {
        this.index = index;
        this.target = target;
        this.extra = extra;
    }

}
