/*
 * Re-exports the shared preferences accessor and Json under this package; json is read again on
 * each access.
 */
package app.utils.prefs

import android.content.Context
import com.melvetia.mytv.utility.prefs.getPreferences as preferences
import com.melvetia.mytv.utility.prefs.json as sharedJson

fun getPreferences(name: String, context: Context) = preferences(name, context)

val json get() = sharedJson
