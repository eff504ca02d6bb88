/*
 * Lists a series' seasons in a ListView made in code. onViewCreated takes the SeriesItem argument
 * and the stored portal URL, and fetches the seasons on the IO dispatcher through the app's
 * seriesRepository. It then sets a SeasonAdapter back on the main thread. Selection changes tell
 * the adapter which row to highlight, and a click navigates to the fullscreen player with the
 * season's url made playable.
 */
package ui.series.seasons

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.common.extensions.toPlayableUrl
import com.melvetia.mytv.MyTvApp
import com.melvetia.mytv.api.model.series.SeriesItem
import com.melvetia.mytv.api.model.seriesdetail.SeasonItem
import com.melvetia.mytv.extensions.navigateTo
import com.melvetia.mytv.extensions.prefsName
import com.melvetia.mytv.ui.login.BaseFragment
import com.melvetia.mytv.utility.prefs.getPreferences
import com.melvetia.mytv.utility.prefs.json
import com.rednetapp.mytvpromax.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The seasons of a series ("series") from the portal; the selected one is highlighted, a clicked one plays. */
class SeriesDetailsFragment : BaseFragment() {
    /**
     * Assigned only when the season fetch returns. The listeners below can still use it, because a
     * ListView without an adapter has no rows to select or click.
     */
    lateinit var seasonAdapter: SeasonAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ListView(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = view as ListView
        val series = requireArguments().getParcelable<SeriesItem>("series")!!
        val portalUrl = json.decodeFromString<String>(
            getPreferences(prefsName().toString(), requireContext()).getString("portal_url", "")!!
        )
        val catalog = (requireContext().applicationContext as MyTvApp).seriesRepository
        // Bound to the view's lifecycle, so a fetch still running when the view is destroyed is
        // cancelled instead of touching a dead list.
        viewLifecycleOwner.lifecycleScope.launch {
            val seasons = withContext(Dispatchers.IO) {
                // series.seriesId is sent as movie_id, with season_id and episode_id at 0. Only
                // the second part of the returned pair, the season list, is kept.
                catalog.page<SeasonItem>(portalUrl, "movie_id" to series.seriesId!!, "season_id" to 0, "episode_id" to 0).second
            }
            seasonAdapter = SeasonAdapter(requireContext(), seasons)
            list.adapter = seasonAdapter
        }
        list.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                seasonAdapter.selectedPosition = position
                // Rebinding every row lets the adapter clear the old highlight as well as draw the
                // new one.
                seasonAdapter.notifyDataSetChanged()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        list.setOnItemClickListener { _, _, position, _ ->
            navigateTo(R.id.action_seriesDetailsFragment_to_seriesFullscreen,
                bundleOf("url" to seasonAdapter.getItem(position).url.toPlayableUrl()))
        }
    }
}
