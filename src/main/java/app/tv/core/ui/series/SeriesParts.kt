/*
 * Holds the series screen's observers and listeners. Each is built with the SeriesFragment and
 * writes into that fragment's adapter fields and binding. Favourite and category results replace
 * the list and grid adapters whole. The main menu adapter set by GeneralStateObserver is the one
 * the click listener reads items from.
 */
package app.tv.core.ui.series

import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import androidx.lifecycle.Observer
import app.common.util.ext.navigateTo
import app.tv.core.ui.series.adapter.SeriesAdapter
import app.tv.core.ui.series.adapter.SeriesCategoryAdapter
import com.melvetia.mytv.api.model.seriescategory.SeriesCategoryItem
import com.melvetia.mytv.data.Resource
import com.melvetia.mytv.ui.login.BaseFragment
import com.melvetia.mytv.ui.menu.MainMenuAdapter
import com.melvetia.mytv.ui.menu.MainMenuItem
import com.melvetia.mytv.ui.series.FavoriteSeries
import com.melvetia.mytv.ui.series.SeriesFragment
import com.rednetapp.mytvpromax.R

typealias BaseSeriesFragment = BaseFragment

/** Fav mode: the favourite series categories in the list and all favourite series in the grid. */
class FavoriteSeriesObserver(private val fragment: SeriesFragment) : Observer<FavoriteSeries> {
    override fun onChanged(value: FavoriteSeries) = with(fragment) {
        seriesCategoryAdapter = SeriesCategoryAdapter(requireContext(), value.categories)
        binding.seriesCategoryList.adapter = seriesCategoryAdapter
        // The series are copied into a new ArrayList, so the grid does not share the list held by
        // FavoriteSeries.
        seriesAdapter = SeriesAdapter(requireContext(), ArrayList(value.series))
        binding.seriesGridView.adapter = seriesAdapter
    }
}

/** The portal's series categories in the list. */
class SeriesCategoryObserver(private val fragment: SeriesFragment) : Observer<Resource<List<SeriesCategoryItem>>> {
    override fun onChanged(value: Resource<List<SeriesCategoryItem>>) = with(fragment) {
        // When a resource has null data, return exits onChanged and the current adapter stays in
        // place.
        seriesCategoryAdapter = SeriesCategoryAdapter(requireContext(), value.data ?: return)
        binding.seriesCategoryList.adapter = seriesCategoryAdapter
    }
}

/** The main menu. */
class GeneralStateObserver(private val fragment: SeriesFragment) : Observer<Resource<List<MainMenuItem>>> {
    override fun onChanged(value: Resource<List<MainMenuItem>>) = with(fragment) {
        mainMenuAdapter = MainMenuAdapter(requireContext(), value.data ?: return)
        binding.seriesMainMenu.adapter = mainMenuAdapter
    }
}

class MainMenuClickListener(private val fragment: SeriesFragment) : AdapterView.OnItemClickListener {
    /**
     * Takes the clicked row's menu item and navigates to its action id.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) =
        fragment.navigateTo(fragment.mainMenuAdapter.getItem(position).actionId)
}

/** A focused main menu starts on this screen's row. */
class MainMenuFocusListener(private val fragment: SeriesFragment) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        // A ListView without a MainMenuAdapter is ignored.
        val items = ((view as ListView).adapter as? MainMenuAdapter ?: return).dataSource
        // Selects the row whose action opens the series screen. If no row matches, indexOfFirst
        // gives -1 and setSelection receives that value.
        if (hasFocus) view.setSelection(items.indexOfFirst { it.actionId == R.id.action_global_seriesFragment })
    }
}
