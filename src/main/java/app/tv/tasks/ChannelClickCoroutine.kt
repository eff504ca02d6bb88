/*
 * Plays the clicked channel, choosing its URL in one of three ways. A URL containing "localhost"
 * is resolved against the stored portal URL. In favourites mode, the URL comes from the same-named
 * entry of the view model's full channel list. Otherwise the item's own URL is used. Both
 * preferences are JSON-encoded values kept per playlist, and any exception is logged, leaving
 * nothing played.
 */
package app.tv.tasks

import app.common.extensions.playlistId
import app.common.extensions.toPlayableUrl
import app.utils.prefs.getPreferences
import com.melvetia.mytv.api.model.channel.ChannelItem
import com.melvetia.mytv.ui.tv.TvFragment
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import timber.log.Timber

suspend fun channelClickCoroutine(
    outer: TvFragment.TvChannelClickListener,
    item: ChannelItem
) {
    val json1 = Json {
        encodeDefaults = true
    }
    try {
        // A null url makes this line throw, and the catch below logs it.
        if (item.url?.contains("localhost")!!) {
            val portal_url = getPreferences(
                outer.fragment.playlistId().toString(),
                outer.fragment.requireContext()
            ).getString("portal_url", "")!!
            val url1 = outer.fragment.tvViewModel.resolveUrl(json1.decodeFromString(String.serializer(), portal_url), item.url!!)
            outer.fragment.playUrl(url1)
        } else {
            val tv_fav_mode = getPreferences(
                outer.fragment.playlistId().toString(),
                outer.fragment.requireContext()
            ).getString("tv_fav_mode", "")!!
            val url1 = if (json1.decodeFromString(Boolean.serializer(), tv_fav_mode)) {
                // In favourites mode the URL comes from the matching entry of the full channel list
                var url = ""
                // If several entries share the name, the last match wins. If none match, the empty
                // string is passed on.
                outer.fragment.tvViewModel.channels.value?.channelsJs?.js?.items?.forEach {
                    if (it.name.equals(item.name)) {
                        url = it.url!!
                    }
                }
                url.toPlayableUrl()
            } else {
                item.url!!.toPlayableUrl()
            }
            outer.fragment.playUrl(url1)
        }
    } catch (e: Exception) {
        Timber.e(e)
    }
}
