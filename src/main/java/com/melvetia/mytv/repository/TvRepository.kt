package com.melvetia.mytv.repository

import com.melvetia.mytv.api.StalkerApi
import com.melvetia.mytv.api.model.channel.ChannelItem
import com.melvetia.mytv.api.model.genre.GenreItem
import com.melvetia.mytv.utility.prefs.json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonObject

/** Live TV of the portal. Each call throws when the portal fails. */
class TvRepository(val api: StalkerApi) {
    fun authorize(portalUrl: String): JsonObject {
        api.handshake(portalUrl)
        return api.profile(portalUrl)
    }

    fun serverInfo(portalUrl: String): JsonObject = api.call(portalUrl, "account_info", "get_main_info").jsonObject

    fun allChannels(portalUrl: String): List<ChannelItem> =
        json.decodeFromJsonElement(api.call(portalUrl, "itv", "get_all_channels").jsonObject["data"]!!)

    fun genres(portalUrl: String): List<GenreItem> = json.decodeFromJsonElement(api.call(portalUrl, "itv", "get_genres"))
}
