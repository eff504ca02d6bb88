/* Stand-in for the obfuscated name of kotlin.jvm.functions.Function0: invoke() is d(). */
package h1.s.b;

import kotlin.jvm.functions.Function0;

public interface a extends Function0<Object> {
    Object d();

    @Override
    default Object invoke() {
        return d();
    }
}
