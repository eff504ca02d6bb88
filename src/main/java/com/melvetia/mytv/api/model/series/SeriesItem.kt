/*
 * A portal series that is parcelled as its JSON text. id, cmd and category_id map to seriesId, url
 * and categoryId. The favourite, recently watched and position fields are local and take their
 * defaults when the portal leaves them out.
 */
package com.melvetia.mytv.api.model.series

import android.os.Parcel
import android.os.Parcelable
import com.melvetia.mytv.api.model.jsonCreator
import com.melvetia.mytv.api.model.writeJson
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A series of the portal (series get_ordered_list), also a row of fav_series. */
@Serializable
data class SeriesItem(
    @JvmField @SerialName("id") var seriesId: String? = null,
    @JvmField var name: String? = null,
    @JvmField @SerialName("cmd") var url: String? = null,
    @JvmField @SerialName("category_id") var categoryId: String? = null,
    @JvmField var localId: Long? = null,
    @JvmField var playlistId: Long? = null,
    @JvmField var isFavorite: Boolean = false,
    @JvmField var isRecentlyWatch: Boolean = false,
    @JvmField var position: Long = 0,
) : Parcelable {
    override fun describeContents() = 0

    /**
     * A round trip through a parcel keeps position and both flags, since they are serialized with
     * the other fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeJson(serializer(), this)

    companion object {
        @JvmField
        val CREATOR = jsonCreator(serializer(), SeriesItem::class.java)
    }
}
