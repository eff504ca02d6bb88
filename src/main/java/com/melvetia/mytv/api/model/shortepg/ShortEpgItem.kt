package com.melvetia.mytv.api.model.shortepg

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A programme of a channel's short EPG; times as "yyyy-MM-dd kk:mm:ss". */
@Serializable
data class ShortEpgItem(
    val name: String = "",
    val time: String = "",
    @SerialName("time_to") val timeTo: String = "",
)
