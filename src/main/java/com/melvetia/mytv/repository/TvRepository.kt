/*
 * Calls the portal's API for live TV and decodes the JSON answers into models. Channel lists
 * loaded by allChannels or channelsOfGenre are recorded in a map from channel id to url.
 * getChannelUrl later looks a channel up in that map and turns it into a playable link through
 * create_link. A channel's link can therefore be built only after a list containing it has been
 * loaded by this instance.
 */
package com.melvetia.mytv.repository

import app.common.extensions.toPlayableUrl
import com.melvetia.mytv.api.StalkerApi
import com.melvetia.mytv.api.model.channel.ChannelItem
import com.melvetia.mytv.api.model.channel.ChannelsPage
import com.melvetia.mytv.api.model.genre.GenreItem
import com.melvetia.mytv.api.model.shortepg.ShortEpgItem
import com.melvetia.mytv.utility.prefs.json
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/** Live TV of the portal. Each call throws when the portal fails. */
class TvRepository(val api: StalkerApi) {
    /**
     * Every read and write locks the map. A later list overwrites earlier entries that have the
     * same id.
     */
    private val commands = HashMap<String, String>()

    /**
     * The handshake runs before the profile request, and its result is not used here.
     */
    fun authorize(portalUrl: String): JsonObject {
        api.handshake(portalUrl)
        return api.profile(portalUrl)
    }

    fun serverInfo(portalUrl: String): JsonObject = api.call(portalUrl, "account_info", "get_main_info").jsonObject

    private fun remember(channels: List<ChannelItem>) = channels.also { list ->
        synchronized(commands) { list.forEach { commands[it.channelId.toString()] = it.url.toString() } }
    }

    fun allChannels(portalUrl: String): List<ChannelItem> =
        remember(json.decodeFromJsonElement(api.call(portalUrl, "itv", "get_all_channels").jsonObject["data"]!!))

    /** Every page of a genre's channels. */
    fun channelsOfGenre(portalUrl: String, genreId: String): ChannelsPage {
        val items = ArrayList<ChannelItem>()
        var number = 1
        var page: ChannelsPage
        // Pages are requested from p=1 upward until a page comes back empty or the collected count
        // reaches totalItems. For example, totalItems 25 at 10 per page stops after page 3 with 25
        // items.
        do {
            page = json.decodeFromJsonElement(
                api.call(portalUrl, "itv", "get_ordered_list", "genre" to genreId, "p" to number++)
            )
            items += page.items.orEmpty()
        } while (page.items?.isNotEmpty() == true && items.size < page.totalItems)
        // The last page's other fields are kept, and its items are replaced by every collected
        // item.
        return page.copy(items = remember(items))
    }

    fun genres(portalUrl: String): List<GenreItem> = json.decodeFromJsonElement(api.call(portalUrl, "itv", "get_genres"))

    fun shortEpg(portalUrl: String, channelId: String): List<ShortEpgItem> =
        json.decodeFromJsonElement(api.call(portalUrl, "itv", "get_short_epg", "ch_id" to channelId, "size" to 10))

    /** The playable address of a channel command, from the portal's create_link. */
    fun createLink(portalUrl: String, cmd: String): String = api.call(portalUrl, "itv", "create_link", "cmd" to cmd)
        .jsonObject["cmd"]?.jsonPrimitive?.contentOrNull.orEmpty().toPlayableUrl()

    fun getChannelUrl(portalUrl: String, channelId: String): Flow<String> = flow {
        // An id that was never loaded gives an empty command, which is still sent to create_link.
        emit(createLink(portalUrl, synchronized(commands) { commands[channelId].orEmpty() }))
    }
}
