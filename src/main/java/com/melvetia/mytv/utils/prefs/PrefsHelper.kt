/*
 * Exposes the shared SharedPreferences lookup and Json as real static members, so Java code calls
 * PrefsHelper.getSharedPreferences and reads PrefsHelper.json without going through INSTANCE.
 */
package com.melvetia.mytv.utils.prefs

import android.content.Context
import kotlinx.serialization.json.Json
import com.melvetia.mytv.utility.prefs.getPreferences as preferences
import com.melvetia.mytv.utility.prefs.json as sharedJson

/** The settings of com.melvetia.mytv.utility.prefs, as Java calls them. */
object PrefsHelper {
    @JvmStatic
    fun getSharedPreferences(name: String, context: Context) = preferences(name, context)

    @JvmField
    val json: Json = sharedJson
}
