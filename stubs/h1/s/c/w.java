/* Stand-in for the obfuscated name of kotlin.jvm.internal.StringCompanionObject: its instance. */
package h1.s.c;

import kotlin.jvm.internal.StringCompanionObject;

public final class w {
    public static final StringCompanionObject a = StringCompanionObject.INSTANCE;
}
