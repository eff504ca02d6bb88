/*
 * After a 500 ms pause, restores the channel list's highlighted row and its scroll position from
 * the favourite channel position stored in the current playlist's preferences. It reads that
 * stored value twice, once for each use.
 */
package app.tv.tasks

import app.common.extensions.playlistId
import app.utils.prefs.getPreferences
import com.melvetia.mytv.ui.tv.TvFragment
import kotlinx.coroutines.delay
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

suspend fun backPressCoroutine() {
    delay(timeMillis = 500)

    // The adapter's selectedPosition and the list's selection both come from the same JSON-encoded
    // integer. For example, a stored "3" highlights row 3 and scrolls to it.
    val tvChannelAdapter = TvFragment.currentInstance.tvChannelAdapter
    tvChannelAdapter.selectedPosition = Json { encodeDefaults = true }.decodeFromString(
        Int.serializer(),
        getPreferences(
            TvFragment.currentInstance.playlistId().toString(),
            TvFragment.currentInstance.requireContext()
        ).getString("last_fav_tv_channel_position", "")!!
    )
    // The adapter is redrawn after selectedPosition changes so the highlight appears. The final
    // notify fetches the adapter from the fragment again.
    tvChannelAdapter.notifyDataSetChanged()
    TvFragment.currentInstance.binding.tvChannelList.setSelection(
        Json { encodeDefaults = true }.decodeFromString(
            Int.serializer(),
            getPreferences(
                TvFragment.currentInstance.playlistId().toString(),
                TvFragment.currentInstance.requireContext()
            ).getString("last_fav_tv_channel_position", "")!!
        )
    )
    TvFragment.currentInstance.tvChannelAdapter.notifyDataSetChanged()
}
