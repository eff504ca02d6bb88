// Stand-in for the obfuscated name of kotlinx.serialization.internal.TripleSerializer: its three element serializers,
// which the real class keeps private.
package i1.b.n

import kotlinx.serialization.KSerializer

class o1_2(@JvmField val b: KSerializer<*>, @JvmField val c: KSerializer<*>, @JvmField val d: KSerializer<*>)
