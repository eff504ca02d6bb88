/* Stand-in for the obfuscated name of kotlinx.coroutines.android.HandlerContext: wraps the real dispatcher. */
package i1.a.f2;

import kotlinx.coroutines.CoroutineDispatcher;

public final class b {
    public final CoroutineDispatcher dispatcher;

    public b(CoroutineDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
}
