/* Stand-in for the obfuscated name of kotlinx.serialization.descriptors.SerialDescriptor: holds the real one. */
package i1.b.l;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class p {
    public final SerialDescriptor a;

    public p(SerialDescriptor a) {
        this.a = a;
    }
}
