// Stand-in for RxDownload4's notification helper: the NotificationManager of the application, made on first use.
@file:JvmName("k")

package p1.a.c.d

import android.app.ActivityThread
import android.app.NotificationManager
import android.content.Context
import kotlin.reflect.KProperty

@JvmField val b: Lazy<NotificationManager> = lazy {
    ActivityThread.currentApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
}

@JvmField val a_3 = arrayOf<KProperty<*>>(::b)
