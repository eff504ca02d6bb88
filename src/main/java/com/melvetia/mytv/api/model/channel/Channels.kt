package com.melvetia.mytv.api.model.channel

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One page of a portal's channel list. */
@Serializable
data class ChannelsPage(
    @SerialName("total_items") val totalItems: Int = 0,
    @SerialName("data") val items: List<ChannelItem>? = null,
)

data class ChannelsJs(val js: ChannelsPage?)

/** Channels as the portal answered them (channelsJs) and as listed (channels). */
data class Channels(val channelsJs: ChannelsJs?, val channels: List<ChannelItem>? = channelsJs?.js?.items)
