/* Stand-in for the obfuscated name of kotlin.jvm.functions.Function1: invoke(p) is c(p). */
package h1.s.b;

import kotlin.jvm.functions.Function1;

public interface l extends Function1<Object, Object> {
    Object c(Object p);

    @Override
    default Object invoke(Object p) {
        return c(p);
    }
}
