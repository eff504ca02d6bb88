// Stand-in for the obfuscated name of kotlinx.serialization.PolymorphicSerializer: its base class.
package i1.b

import kotlin.reflect.KClass

class e(@JvmField val b: KClass<*>)
