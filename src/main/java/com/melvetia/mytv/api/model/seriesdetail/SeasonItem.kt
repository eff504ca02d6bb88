package com.melvetia.mytv.api.model.seriesdetail

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A season of a series, with its stream command. */
@Serializable
data class SeasonItem(
    val name: String = "",
    @SerialName("cmd") val url: String = "",
)
