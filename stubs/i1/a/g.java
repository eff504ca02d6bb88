/* Stand-in for the obfuscated name of kotlinx.coroutines.CancellableContinuation. */
package i1.a;

public interface g {
}
