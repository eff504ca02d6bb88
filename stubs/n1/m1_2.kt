// Stand-in for the obfuscated name of retrofit2.Response: its headers, as a map.
package n1

class m1_2(@JvmField val a: Map<String, String>)
