// Stand-ins for RxDownload4's Task (a: a url with its save name c and save path d) and TaskInfo (d: its range size).
package p1.a.c.h

class a(private val url: String, @JvmField var c: String = "", @JvmField var d: String = "") {
    /** isEmpty() */
    fun a() = c.isEmpty() || d.isEmpty()

    override fun equals(other: Any?) = other is a && other.url == url

    override fun hashCode() = url.hashCode()
}

class d(@JvmField val d: Long)
