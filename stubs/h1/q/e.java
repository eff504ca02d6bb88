/* Stand-in for the obfuscated name of kotlin.coroutines.Continuation: wraps the real one; f = resumeWith. */
package h1.q;

import kotlin.coroutines.Continuation;

public final class e {
    public final Continuation<Object> continuation;

    @SuppressWarnings("unchecked")
    public e(Continuation<?> continuation) {
        this.continuation = (Continuation<Object>) continuation;
    }

    /** resumeWith */
    public void f(Object result) {
        continuation.resumeWith(result);
    }
}
