package com.melvetia.mytv.api.model.genre

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A TV genre of the portal (id is the portal's), or a favourite category row (categoryId is its
 * tvGenreId; -99 stands for the recently watched channels).
 */
@Serializable
data class GenreItem(
    @JvmField val id: String = "",
    @JvmField val title: String = "",
    @JvmField val alias: String? = null,
    @JvmField val censored: Int = 0,
    @JvmField val number: Int = 0,
    @JvmField @SerialName("active_sub") val activeSub: Boolean = false,
    @JvmField val categoryId: Long? = null,
    @JvmField val portalUid: Long? = null,
    @JvmField val workerId: String? = null,
) {
    constructor(
        genreId: Long?, portalUid: Long?, alias: String?, workerId: String?, title: String?,
        activeSub: Boolean, censored: Int, number: Int
    ) : this(genreId?.toString() ?: "", title ?: "", alias, censored, number, activeSub, genreId, portalUid, workerId)
}
