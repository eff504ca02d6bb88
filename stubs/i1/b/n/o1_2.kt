// Stand-in for the obfuscated name of kotlinx.serialization.internal.TripleSerializer: its three element serializers.
package i1.b.n

import i1.b.l.p
import kotlinx.serialization.KSerializer

class o1_2(b: KSerializer<*>, c: KSerializer<*>, d: KSerializer<*>) {
    /** an element serializer; a() is getDescriptor() */
    class s(private val serializer: KSerializer<*>) {
        fun a() = p(serializer.descriptor)
    }

    @JvmField val b = s(b)
    @JvmField val c = s(c)
    @JvmField val d = s(d)
}
