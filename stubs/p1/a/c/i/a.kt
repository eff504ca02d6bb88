// Stand-in for RxDownload4's log(prefix) extension.
@file:JvmName("a")

package p1.a.c.i

import android.util.Log

/** T.log$default: mask bit 1 defaults the prefix to "" */
fun a(receiver: Any?, prefix: String?, mask: Int): Any? {
    Log.d(p1.a.c.b.a_3, (if (mask and 1 != 0) "" else prefix) + receiver)
    return receiver
}
