/*
 * A series category from the portal or from a stored row; only id is renamed from its JSON key.
 */
package com.melvetia.mytv.api.model.seriescategory

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A series category of the portal (categoryId is the portal's id), also a row of series_category. */
@Serializable
data class SeriesCategoryItem(
    @JvmField @SerialName("id") var categoryId: String? = null,
    @JvmField var title: String? = null,
    @JvmField var alias: String? = null,
    @JvmField var censored: Int? = null,
    @JvmField var seriesCategoryId: Long? = null,
    @JvmField var portalUid: Long? = null,
    @JvmField var seriesCategoryWorkerId: String? = null,
) {
    /**
     * Builds from a stored row, where the local seriesCategoryId also becomes categoryId. For
     * example, 12 gives categoryId "12", and null gives null.
     */
    constructor(
        seriesCategoryId: Long?, portalUid: Long?, alias: String?, seriesCategoryWorkerId: String?,
        title: String?, censored: Int?
    ) : this(seriesCategoryId?.toString(), title, alias, censored, seriesCategoryId, portalUid, seriesCategoryWorkerId)
}
