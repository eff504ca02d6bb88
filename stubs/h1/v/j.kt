// Stand-in for the obfuscated name of kotlin.reflect.KProperty: hands on to a real property reference.
package h1.v

import kotlin.reflect.KProperty

class j(property: KProperty<*>) : KProperty<Any?> by property
