/*
 * Shows one button per clearing action in a vertical column. Each click launches the matching
 * suspend action from ui.settings.clearhistory in the fragment's lifecycle scope. The TV view
 * model is shared with the activity, and the VOD and series ones belong to this fragment.
 */
package com.melvetia.mytv.ui.settings.recentlywatch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.melvetia.mytv.ui.login.BaseFragment
import com.melvetia.mytv.ui.series.CustomSeriesViewModel
import com.melvetia.mytv.ui.tv.CustomTvViewModel
import com.melvetia.mytv.ui.vod.CustomVodViewModel
import com.rednetapp.mytvpromax.R
import kotlinx.coroutines.launch
import ui.settings.clearhistory.clearSeriesFavorites
import ui.settings.clearhistory.clearSeriesHistory
import ui.settings.clearhistory.clearTvHistory
import ui.settings.clearhistory.clearVodFavorites
import ui.settings.clearhistory.clearVodHistory

/** Settings: five buttons, each clearing one kind of the current portal's history or favourites. */
class ClearWatchHistoryFragment : BaseFragment() {
    /**
     * Activity-scoped, so this is the same instance that other screens of the activity get.
     */
    val tvViewModel: CustomTvViewModel by activityViewModels()
    /**
     * Fragment-scoped and created through BaseFragment's factory.
     */
    val vodViewModel: CustomVodViewModel by viewModels()
    val seriesViewModel: CustomSeriesViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            // Each pair is a label and its suspend action, and the list order is the button order
            // from top to bottom.
            listOf<Pair<Int, suspend () -> Unit>>(
                R.string.clear_tv_history to { clearTvHistory() },
                R.string.clear_vod_history to { clearVodHistory() },
                R.string.clear_series_history to { clearSeriesHistory() },
                R.string.clear_vod_favorites to { clearVodFavorites() },
                R.string.clear_series_favorites to { clearSeriesFavorites() },
            ).forEach { (text, clear) ->
                addView(Button(context).apply {
                    setText(text)
                    // A running clear is cancelled when the fragment's lifecycle ends. Repeated
                    // taps start runs side by side.
                    setOnClickListener { lifecycleScope.launch { clear() } }
                })
            }
        }
}
