/* Stand-in for the obfuscated name of kotlinx.coroutines.Dispatchers: b is Dispatchers.IO. */
package i1.a;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class k0 {
    public static final CoroutineDispatcher b = Dispatchers.getIO();
}
