package app.tv.client.util.prefs

import android.content.Context
import com.melvetia.mytv.utility.prefs.getPreferences
import com.melvetia.mytv.utility.prefs.json

/** The app's settings for the older Java code, with the shared Json in its stand-in form. */
object PrefsHelper {
    @JvmStatic
    fun getPrefs(name: String, context: Context) = getPreferences(name, context)

    @JvmField
    val jsonSerializer = i1.b.o.b(json)
}
