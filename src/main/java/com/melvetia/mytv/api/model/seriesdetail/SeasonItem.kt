package com.melvetia.mytv.api.model.seriesdetail

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A season of a series, with its stream command and episode numbers. */
@Serializable
data class SeasonItem(
    val id: String = "",
    val name: String = "",
    @SerialName("cmd") val url: String = "",
    @SerialName("series") val episodes: List<Int> = emptyList(),
)
