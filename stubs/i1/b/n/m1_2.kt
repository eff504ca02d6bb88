// Stand-in for the obfuscated name of kotlinx.serialization.internal.StringSerializer: hands on to the real one.
package i1.b.n

import i1.b.l.p
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer

class m1_2 private constructor() : KSerializer<String> by String.serializer() {
    companion object {
        @JvmField val b = m1_2()
        @JvmField val a = p(b.descriptor)
    }
}
