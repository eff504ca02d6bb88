package com.melvetia.mytv.api.model.moviecategory

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A VOD category of the portal, also a favourite VOD category row of movie_category. */
@Serializable
data class MovieCategoryItem(
    @JvmField @SerialName("id") var categoryId: String? = null,
    @JvmField var title: String? = null,
    @JvmField var alias: String? = null,
    @JvmField var censored: Int = 0,
    @JvmField var localId: Long? = null,
    @JvmField var playlistId: Long? = null,
)
