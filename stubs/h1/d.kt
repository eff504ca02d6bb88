// Stand-in for the obfuscated name of kotlin.Lazy: a lazy value made by the stdlib's lazy().
package h1

class d<out T>(initializer: () -> T) : Lazy<T> by lazy(initializer)
