/*
 * A portal movie that is parcelled as its JSON text through writeJson and jsonCreator. id, cmd and
 * category_id map to movieId, url and categoryId.
 */
package com.melvetia.mytv.api.model.movie

import android.os.Parcel
import android.os.Parcelable
import com.melvetia.mytv.api.model.jsonCreator
import com.melvetia.mytv.api.model.writeJson
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A movie of the portal (vod get_ordered_list), also a row of fav_movies. */
@Serializable
data class MovieItem(
    @JvmField @SerialName("id") var movieId: String? = null,
    @JvmField var name: String? = null,
    @JvmField @SerialName("cmd") var url: String? = null,
    @JvmField @SerialName("category_id") var categoryId: String? = null,
    @JvmField var localId: Long? = null,
    @JvmField var playlistId: Long? = null,
    @JvmField var favCategoryId: Long? = null,
    @JvmField var isRecentlyWatch: Boolean = false,
) : Parcelable {
    /**
     * No file descriptors are parcelled, so the flags are 0.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeJson(serializer(), this)

    companion object {
        // CREATOR is the static field Android looks up for Parcelables. It decodes with the same
        // serializer that writeToParcel encodes with.
        @JvmField
        val CREATOR = jsonCreator(serializer(), MovieItem::class.java)
    }
}
