/* Stand-in for the obfuscated name of kotlinx.serialization.descriptors.SerialKind.CONTEXTUAL: its instance. */
package i1.b.l;

import kotlinx.serialization.descriptors.SerialKind;

public final class u {
    public static final SerialKind a = SerialKind.CONTEXTUAL.INSTANCE;
}
