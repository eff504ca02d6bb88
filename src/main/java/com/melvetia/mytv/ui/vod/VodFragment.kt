/*
 * Shows the current portal's movie categories and movies on the series layout. Its state lives in
 * preferences under the current portal's name: portal_url, vod_fav_mode and the last opened
 * category position for each mode, all JSON-encoded. setupCategories clears the grid and loads
 * categories either from the local favourites repository or from the portal catalogue.
 * openCategory then loads a category's first page, or its favourites, into a fresh adapter. Button
 * clicks and colour or number keys both go through VodClickListener with an index from 0 to 3, so
 * the button order and the key order must match.
 */
package com.melvetia.mytv.ui.vod

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import app.common.extensions.toPlayableUrl
import app.tv.core.databinding.FragmentSeriesBinding
import app.tv.core.event.KeyEventEvent
import com.melvetia.mytv.MyTvApp
import com.melvetia.mytv.api.model.movie.MovieItem
import com.melvetia.mytv.api.model.moviecategory.MovieCategoryItem
import com.melvetia.mytv.extensions.hide
import com.melvetia.mytv.extensions.navigateTo
import com.melvetia.mytv.extensions.prefsName
import com.melvetia.mytv.extensions.show
import com.melvetia.mytv.repository.CustomVodRepository
import com.melvetia.mytv.ui.GeneralViewModel
import com.melvetia.mytv.ui.base.BaseItemAdapter
import com.melvetia.mytv.ui.login.BaseFragment
import com.melvetia.mytv.ui.menu.MainMenuAdapter
import com.melvetia.mytv.utility.prefs.getPreferences
import com.melvetia.mytv.utility.prefs.json
import com.melvetia.mytv.utils.MenuTitles
import com.rednetapp.mytvpromax.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import unnamed.VodClickListener

/** The app's own VOD data: favourite movies and categories. */
class CustomVodViewModel(val repository: CustomVodRepository) : ViewModel()

/**
 * Movies of the portal by category, or in fav mode (vod_fav_mode) the favourite categories and movies. The four
 * bottom buttons, and the keys 1-4 or red, green, yellow and blue, toggle the category panel, open search, add
 * or delete a favourite and toggle fav mode. A movie plays full screen.
 */
class VodFragment : BaseFragment() {
    /**
     * Fragment-scoped and created through BaseFragment's factory.
     */
    private val customVodViewModel: CustomVodViewModel by viewModels()
    /**
     * Activity-scoped, so the main menu items are shared with other screens.
     */
    private val generalViewModel: GeneralViewModel by activityViewModels()
    lateinit var binding: FragmentSeriesBinding
    /**
     * Replaced by showMovies on every load, so it always matches the grid.
     */
    lateinit var movieAdapter: BaseItemAdapter<MovieItem>
    /**
     * Follows the grid's selection, and onYellowKeyPressed acts on this position.
     */
    var selectedMoviePosition = 0
    /**
     * Kept in the order of the category list, so a list position indexes it directly.
     */
    private var categories = emptyList<MovieCategoryItem>()
    /**
     * The running category load, which setupCategories cancels before starting another.
     */
    private var categoriesJob: Job? = null

    private val catalog get() = (requireContext().applicationContext as MyTvApp).vodRepository
    private fun preferences() = getPreferences(prefsName().toString(), requireContext())
    /**
     * Decodes the stored JSON into the asked type, which must match the type write encoded.
     */
    private inline fun <reified T> read(key: String) = json.decodeFromString<T>(preferences().getString(key, "")!!)
    private inline fun <reified T> write(key: String, value: T) = preferences().edit().putString(key, json.encodeToString(value)).apply()
    /**
     * Read fresh from preferences on every use, so toggleFavMode's write takes effect at once.
     */
    private val favMode get() = read<Boolean>("vod_fav_mode")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_series, container, false)
        binding = DataBindingUtil.bind(view)!!
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        generalViewModel.mainMenuItems.observe(viewLifecycleOwner) { resource ->
            val menu = MainMenuAdapter(requireContext(), resource.data ?: return@observe)
            binding.seriesMainMenu.adapter = menu
            // Each menu row opens the screen of its own action id.
            binding.seriesMainMenu.setOnItemClickListener { _, _, position, _ -> navigateTo(menu.getItem(position).actionId) }
        }
        // The list order gives VodClickListener its indices: red 0, green 1, yellow 2, menu button
        // 3.
        with(binding.bottomMenu) { listOf(labelRed, labelGreen, labelYellow, menuButton) }
            .forEachIndexed { index, button -> button.setOnClickListener(VodClickListener(index, this)) }
        // Positions match categories because the adapter is built from that same list.
        binding.seriesCategoryList.setOnItemClickListener { _, _, position, _ -> openCategory(position) }
        binding.seriesGridView.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                selectedMoviePosition = position
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        // vod=true makes the full-screen player use its movie listeners.
        binding.seriesGridView.setOnItemClickListener { _, _, position, _ ->
            navigateTo(R.id.action_vodFragment_to_vodFullscreen,
                bundleOf("url" to movieAdapter.getItem(position).url.orEmpty().toPlayableUrl(), "vod" to true))
        }
        // Runs in whichever mode is stored, loading categories for that mode.
        setupCategories()
    }

    override fun onStart() {
        super.onStart()
        // Keys reach this screen only between onStart and onStop.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onKeyEvent(event: KeyEventEvent) {
        // Each pair is a number key and a colour key that do the same thing, in the button order.
        val keys = listOf(KeyEvent.KEYCODE_1 to KeyEvent.KEYCODE_PROG_RED, KeyEvent.KEYCODE_2 to KeyEvent.KEYCODE_PROG_GREEN,
            KeyEvent.KEYCODE_3 to KeyEvent.KEYCODE_PROG_YELLOW, KeyEvent.KEYCODE_4 to KeyEvent.KEYCODE_PROG_BLUE)
        // Example: KEYCODE_3 or KEYCODE_PROG_YELLOW gives index 2, the same as the yellow label.
        val index = keys.indexOfFirst { event.keyCode == it.first || event.keyCode == it.second }
        // Reacts only to the first press, not to auto-repeat. A missing platform event compares
        // null to 0, which is false, so it is ignored.
        if (index >= 0 && event.event?.repeatCount == 0) VodClickListener(index, this).onClick(null)
    }

    private fun setupCategories() {
        // The yellow and blue labels follow the mode: delete and normal mode in fav mode, add and
        // fav mode otherwise.
        binding.setSideMenuLabels(MenuTitles(getString(R.string.categories), getString(R.string.search),
            getString(if (favMode) R.string.delete_fav else R.string.add_fav), getString(if (favMode) R.string.normal_mode else R.string.fav_mode)))
        // Empties the grid so that nothing from the previous mode is shown or acted on.
        showMovies(emptyList())
        // A mode switch drops the load still running, so that it can't replace the new mode's list
        categoriesJob?.cancel()
        // Runs in the view's lifecycle scope, so it also stops when the view is destroyed.
        categoriesJob = viewLifecycleOwner.lifecycleScope.launch {
            val portal = prefsName()
            val portalUrl = read<String>("portal_url")
            // The mode is read when the load runs, so it matches the labels set above.
            categories = withContext(Dispatchers.IO) {
                if (favMode) customVodViewModel.repository.categories(portal)
                else runCatching { catalog.categories<MovieCategoryItem>(portalUrl) }.getOrDefault(emptyList())
            }
            // Built after categories is assigned, so the list positions index that same list.
            binding.seriesCategoryList.adapter = object : BaseItemAdapter<MovieCategoryItem>(requireContext(), categories) {
                override fun text(position: Int, item: MovieCategoryItem) = item.title.orEmpty()
            }
        }
    }

    private fun openCategory(position: Int) {
        val category = categories[position]
        // Shows the category's title before its movies arrive.
        binding.selectedCategory.text = category.title
        // Remembers the opened position separately for each mode.
        write(if (favMode) "last_fav_vod_category_position" else "last_vod_category_position", position)
        // Not cancelled by setupCategories, so a category load still running after a mode switch
        // can replace the grid.
        viewLifecycleOwner.lifecycleScope.launch {
            val portalUrl = read<String>("portal_url")
            // The grid shows whatever the load returns, and an empty list on failure.
            showMovies(withContext(Dispatchers.IO) {
                if (favMode) customVodViewModel.repository.favorites(prefsName(), category.localId)
                else runCatching { catalog.page<MovieItem>(portalUrl, "category" to category.categoryId!!, "p" to 1).second }
                    .getOrDefault(emptyList())
            })
        }
    }

    /**
     * Replaces the adapter instead of updating it, so onYellowKeyPressed always sees the current
     * list.
     */
    private fun showMovies(movies: List<MovieItem>) {
        // Copies into a mutable ArrayList so that onYellowKeyPressed can remove rows from it.
        movieAdapter = object : BaseItemAdapter<MovieItem>(requireContext(), ArrayList(movies)) {
            override fun text(position: Int, item: MovieItem) = item.name.orEmpty()
        }
        binding.seriesGridView.adapter = movieAdapter
    }

    fun toggleFavMode() {
        // Stores the opposite mode, and then setupCategories reloads labels and categories for it.
        write("vod_fav_mode", !favMode)
        setupCategories()
    }

    fun toggleCategoryPanel() {
        // Shows the panel when it is gone, and otherwise hides it.
        if (binding.seriesCategoryList.isGone) binding.seriesCategoryList.show() else binding.seriesCategoryList.hide()
    }

    /** Fav mode: deletes the selected favourite; otherwise offers the selected movie to the category picker. */
    fun onYellowKeyPressed() {
        // Uses the last position the grid reported as selected.
        val movie = movieAdapter.getItem(selectedMoviePosition)
        if (favMode) {
            // Runs in the fragment's lifecycle scope, not the view's.
            lifecycleScope.launch {
                // The row is deleted from the database first, so it stays in the grid if the
                // delete throws.
                customVodViewModel.repository.deleteFavorite(movie.localId!!)
                (movieAdapter.dataSource as ArrayList<MovieItem>).remove(movie)
                // The adapter shares its list, so removing the movie and notifying updates the
                // grid.
                movieAdapter.notifyDataSetChanged()
            }
        } else {
            // Hands the movie to the category picker, which decides where the favourite goes.
            navigateTo(R.id.action_vodFragment_to_selectVodCategoryFragment, bundleOf("favMovie" to movie))
        }
    }

    companion object
}
