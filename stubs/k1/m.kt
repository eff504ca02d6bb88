// Stand-in for the obfuscated name of okio.ByteString: holds the real one.
package k1

import okio.ByteString
import okio.ByteString.Companion.decodeHex

class m(@JvmField val a: ByteString) {
    companion object k_2 {
        /** decodeHex */
        fun a(hex: String) = m(hex.decodeHex())
    }
}
