/* Stand-in for the obfuscated name of kotlinx.coroutines.CancellableContinuationImpl: wraps the real one. */
package i1.a;

import kotlinx.coroutines.CancellableContinuation;

public final class h implements g {
    public final CancellableContinuation<Object> continuation;

    @SuppressWarnings("unchecked")
    public h(CancellableContinuation<?> continuation) {
        this.continuation = (CancellableContinuation<Object>) continuation;
    }

    /** resumeUndispatched on the dispatcher */
    public void v(i1.a.f2.b dispatcher, Object value) {
        continuation.resumeUndispatched(dispatcher.dispatcher, value);
    }
}
