// Stand-in for the obfuscated name of kotlin.jvm.internal.ClassReference: a KClass handing on to it.
package h1.s.c

import kotlin.jvm.internal.ClassReference
import kotlin.reflect.KClass

class f(jClass: Class<*>) : KClass<Any> by ClassReference(jClass) {
    /** getSimpleName */
    fun b() = simpleName
}
