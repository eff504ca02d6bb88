package com.melvetia.mytv.utility.prefs

import android.content.Context
import android.content.SharedPreferences
import kotlinx.serialization.json.Json

/** Settings are kept per file name ("MYTV", or a portal's id), each value as JSON text. */
fun getPreferences(name: String, context: Context): SharedPreferences =
    context.getSharedPreferences(name, Context.MODE_PRIVATE)

/** The Json every setting is written with. */
val json = Json {
    ignoreUnknownKeys = true
    encodeDefaults = true
}

fun removePreference(name: String, context: Context, key: String) =
    getPreferences(name, context).edit().remove(key).apply()
