/*
 * Lets Parcelable models travel as JSON strings. writeJson stores one encoded string, and
 * jsonCreator decodes it back with the same serializer, ignoring unknown keys.
 */
package com.melvetia.mytv.api.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

/** Models that travel in a Bundle are parcelled as their JSON text. */
private val parcelJson = Json { ignoreUnknownKeys = true }

fun <T> Parcel.writeJson(serializer: KSerializer<T>, value: T) = writeString(parcelJson.encodeToString(serializer, value))

fun <T : Parcelable> jsonCreator(serializer: KSerializer<T>, type: Class<T>): Parcelable.Creator<T> =
    object : Parcelable.Creator<T> {
        // The parcel must hold a string written by writeJson; a null string fails at the non-null
        // assertion.
        override fun createFromParcel(source: Parcel): T = parcelJson.decodeFromString(serializer, source.readString()!!)

        @Suppress("UNCHECKED_CAST")
        override fun newArray(size: Int): Array<T?> = java.lang.reflect.Array.newInstance(type, size) as Array<T?>
    }
