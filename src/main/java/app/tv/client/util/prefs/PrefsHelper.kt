package app.tv.client.util.prefs

import android.content.Context
import com.melvetia.mytv.utility.prefs.getPreferences
import com.melvetia.mytv.utility.prefs.json
import kotlinx.serialization.json.Json

/** The app's settings for the older Java code, with the shared Json. */
object PrefsHelper {
    @JvmStatic
    fun getPrefs(name: String, context: Context) = getPreferences(name, context)

    @JvmField
    val jsonSerializer: Json = json
}
