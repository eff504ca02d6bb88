/*
 * A portal channel that can be parcelled as its JSON text and so go in a Bundle. The JSON keys id,
 * cmd and tv_genre_id fill channelId, url and tvGenreId. Local fields such as localId and checked
 * take their defaults when the key is absent.
 */
package com.melvetia.mytv.api.model.channel

import android.os.Parcel
import android.os.Parcelable
import com.melvetia.mytv.api.model.jsonCreator
import com.melvetia.mytv.api.model.writeJson
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A channel of the portal (JSON of get_all_channels / get_ordered_list), also a row of fav_channel. */
@Serializable
data class ChannelItem(
    @JvmField @SerialName("id") var channelId: String? = null,
    @JvmField var name: String? = null,
    @JvmField var number: String? = null,
    @JvmField @SerialName("cmd") var url: String? = null,
    @JvmField @SerialName("tv_genre_id") var tvGenreId: String? = null,
    @JvmField var censored: String? = null,
    @JvmField var type: String? = null,
    @JvmField var localId: Long? = null,
    @JvmField var playlistId: Long? = null,
    @JvmField var favCategoryId: Long? = null,
    @JvmField var isRecentlyWatch: Boolean = false,
    @JvmField var checked: Boolean = false,
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Fields left at their defaults are left out of the text and come back as the same defaults on
     * decoding, so a round trip keeps every field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeJson(serializer(), this)

    companion object {
        @JvmField
        val CREATOR = jsonCreator(serializer(), ChannelItem::class.java)
    }
}
