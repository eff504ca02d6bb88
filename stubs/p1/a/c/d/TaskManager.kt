// Stand-ins for RxDownload4's TaskManager (h0), its StatusHandler (i0) and task limitation pool (c).
package p1.a.c.d

import p1.a.c.g.d as Storage
import p1.a.c.h.a as Task

class i0 {
    var status: String? = null

    /** onCompleted */
    fun b() { status = "completed" }

    /** clear */
    fun c() { status = null }

    /** onPaused */
    fun f() { status = "paused" }
}

class h0(@JvmField val h_2: Task, @JvmField val i: Storage, @JvmField val l: Any) {
    private val handlers = List(3) { i0() }
    var running = false

    fun a() = handlers[0]
    fun b() = handlers[1]
    fun c() = handlers[2]

    /** stop */
    fun d() { running = false }
}

class c {
    @JvmField val a = mutableSetOf<h0>()

    /** start(taskManager) */
    fun a(taskManager: h0) {
        a.add(taskManager)
        taskManager.running = true
    }
}
