// Stand-ins for RxDownload4's Storage (d), MemoryStorage (a) and SimpleStorage (c: records in SharedPreferences).
package p1.a.c.g

import android.content.Context
import p1.a.c.h.a as Task

interface d

open class a : d {
    companion object {
        @JvmField val a_3 = mutableMapOf<Task, Task>()
    }
}

class c(context: Context) : a() {
    private val preferences = context.getSharedPreferences("rxdownload_simple_storage", Context.MODE_PRIVATE)

    fun a() = preferences

    /** load(task): from memory, else from the record "saveName\nsavePath" under the task's hashCode */
    @Synchronized
    fun b(task: Task) {
        a_3[task]?.let { task.c = it.c; task.d = it.d }
        if (task.a()) {
            preferences.getString(task.hashCode().toString(), null)?.split("\n")?.let { task.c = it[0]; task.d = it[1] }
        }
    }
}
