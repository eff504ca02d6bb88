/* Stand-in for the obfuscated name of kotlin.jvm.internal.Intrinsics; hands on to it. */
package h1.s.c;

import kotlin.jvm.internal.Intrinsics;

public final class k {
    /** checkNotNull */
    public static void c(Object value) {
        Intrinsics.checkNotNull(value);
    }

    /** checkNotNullExpressionValue */
    public static void d(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** checkNotNullParameter */
    public static void e(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    /** checkParameterIsNotNull */
    public static void f(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    /** throwUninitializedPropertyAccessException */
    public static void l(String name) {
        Intrinsics.throwUninitializedPropertyAccessException(name);
    }
}
