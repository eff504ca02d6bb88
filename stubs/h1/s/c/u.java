/* Stand-in for the obfuscated name of kotlin.jvm.internal.Reflection; hands on to it. */
package h1.s.c;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KType;

public final class u {
    /** typeOf */
    public static KType c(Class<?> type) {
        return Reflection.typeOf(type);
    }
}
