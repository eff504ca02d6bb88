/*
 * A TV screen that lists series by category, with a normal mode and a favourites mode chosen by
 * the JSON-encoded "series_fav_mode" value in the active profile's preferences. setupCategoryList
 * and setupSeriesGrid read that value and attach the matching listeners, labels and data source.
 * toggleFavMode flips it and runs both again. In normal mode, categories and paged series come
 * from SeriesViewModel; page and loadedPages track which pages were requested, and the seriesList
 * observer refreshes the grid. Remote keys arrive as EventBus KeyEventEvents, and the on-screen
 * colour buttons call the same actions as the matching keys.
 */
package com.melvetia.mytv.ui.series

import android.content.SharedPreferences
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope

import com.melvetia.mytv.api.model.series.SeriesItem
import com.melvetia.mytv.api.model.seriescategory.SeriesCategoryItem
import com.melvetia.mytv.ui.GeneralViewModel
import com.rednetapp.mytvpromax.R

import app.common.util.ext.activeProfileId
import app.common.util.ext.gone
import app.common.util.ext.navigateTo
import app.common.util.ext.scrollTo
import app.common.util.ext.visible
import app.tv.core.databinding.FragmentSeriesBinding
import app.tv.core.event.KeyEventEvent
import app.tv.core.ui.menu.MainMenuAdapter
import app.tv.core.ui.series.BaseSeriesFragment
import app.tv.core.ui.series.FavoriteSeriesObserver
import app.tv.core.ui.series.GeneralStateObserver
import app.tv.core.ui.series.MainMenuClickListener
import app.tv.core.ui.series.MainMenuFocusListener
import app.tv.core.ui.series.SeriesCategoryObserver
import app.tv.core.ui.series.adapter.SeriesAdapter
import app.tv.core.ui.series.adapter.SeriesCategoryAdapter
import app.tv.core.util.model.SideMenuLabels
import app.tv.core.util.prefs.PreferenceUtils

import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class SeriesFragment : BaseSeriesFragment() {

    /**
     * Each view model is scoped to this fragment through viewModels(); seriesViewModel is public,
     * unlike the other two.
     */
    private val generalViewModel: GeneralViewModel by viewModels()
    val seriesViewModel: SeriesViewModel by viewModels()
    private val customSeriesViewModel: CustomSeriesViewModel by viewModels()

    /**
     * seriesAdapter is assigned only in the seriesList observer or after a favourite category
     * click; the observer checks ::seriesAdapter.isInitialized before its first use.
     */
    lateinit var binding: FragmentSeriesBinding
    lateinit var mainMenuAdapter: MainMenuAdapter
    lateinit var seriesCategoryAdapter: SeriesCategoryAdapter
    lateinit var seriesAdapter: SeriesAdapter

    /**
     * Last page requested for the normal-mode category: a category click resets it to 1, and
     * loadNextPage increments it before each request, so the pages go 1, 2, 3.
     */
    var page = 1

    // Set while the category list has focus; lets the D-pad wrap around the list
    var canLoadMore = false
    /**
     * True while the series grid has focus; the yellow and 3 keys act only then.
     */
    var isGridFocused = false


    /**
     * Both positions are -1 until the first selection; onKeyEvent compares
     * selectedCategoryPosition with 0 and with count - 1 to wrap the list.
     */
    var selectedCategoryPosition = -1
    var selectedSeriesPosition = -1

    // Item counts for which the next page has already been requested
    val loadedPages = mutableSetOf(-1)

    private val onCategorySelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            selectedCategoryPosition = position
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }

    private val onCategoryFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
        canLoadMore = hasFocus
    }

    /**
     * A normal-mode click resets paging, clearing loadedPages along with its initial -1 entry, and
     * stores the position so loadNextPage can find the category again. The returned LiveData gets
     * an empty observer; the grid is refreshed by the seriesList observer from onViewCreated.
     */
    private val onCategoryClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
        val category = seriesCategoryAdapter.categories[position]
        binding.setSelectedCategory(category)
        page = 1
        loadedPages.clear()
        writePreference("last_series_category_position", position)
        seriesViewModel.getSeries(readPreference<String>("portal_url"), category.categoryId!!, page)
            .observe(viewLifecycleOwner, Observer { })
    }

    /**
     * Favourites are loaded in a coroutine and shown through a new adapter; the position is
     * written right away, before that load finishes, and page and loadedPages are left as they
     * are.
     */
    private val onFavCategoryClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
        val category = seriesCategoryAdapter.categories[position]
        binding.setSelectedCategory(category)
        lifecycleScope.launch {
            val favoriteSeries = customSeriesViewModel.getSeriesOfCategory(category)
            seriesAdapter = SeriesAdapter(requireContext(), favoriteSeries)
            binding.seriesGridView.adapter = seriesAdapter
        }
        writePreference("last_fav_series_category_position", position)
    }

    /**
     * Example: with 40 items the threshold is 40 - 11 = 29, so selecting position 30 adds 40 to
     * loadedPages and loads a page; positions 31 to 39 then find 40 already in the set. Once the
     * count reaches 80 the threshold moves to 69.
     */
    private val onSeriesSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            selectedSeriesPosition = position
            // Request the next page when the selection gets close to the end of the grid, once for
            // each item count, as the scroll listener does
            if (position > seriesAdapter.count - 11 && loadedPages.add(seriesAdapter.count)) {
                loadNextPage()
            }
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }

    /**
     * The favourites grid is not paged; only the position is kept for the yellow action.
     */
    private val onFavSeriesSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            selectedSeriesPosition = position
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }

    /**
     * Passes the clicked SeriesItem as a Parcelable under "series" to the details screen.
     */
    private val onSeriesClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
        val bundle = Bundle()
        bundle.putParcelable("series", seriesAdapter.getItem(position) as SeriesItem)
        navigateTo(R.id.action_seriesFragment_to_seriesDetailsFragment, bundle)
    }

    private val onSeriesFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
        isGridFocused = hasFocus
    }

    /**
     * Triggers when the last visible item reaches the end of the list. It shares loadedPages with
     * the selection listener, so each item count starts one request, whichever path reaches it
     * first. The totalItemCount > 0 check stops an empty grid from passing, since 0 + 0 >= 0
     * holds.
     */
    private val onSeriesScrollListener = object : AbsListView.OnScrollListener {
        override fun onScroll(
            view: AbsListView?,
            firstVisibleItem: Int,
            visibleItemCount: Int,
            totalItemCount: Int
        ) {
            if (!loadedPages.contains(totalItemCount) && totalItemCount > 0 &&
                firstVisibleItem + visibleItemCount >= totalItemCount
            ) {
                loadedPages.add(totalItemCount)
                loadNextPage()
            }
        }

        override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {}
    }

    /**
     * Preferences are per active profile, so the mode, the category positions and the portal URL
     * are stored separately for each profile.
     */
    private fun preferences(): SharedPreferences =
        PreferenceUtils.getPreferences(activeProfileId().toString(), requireContext())

    /**
     * Values are stored as JSON strings and decoded with a new Json instance that ignores unknown
     * keys.
     */
    private inline fun <reified T> readPreference(key: String): T {
        val value = preferences().getString(key, "")
        return Json { ignoreUnknownKeys = true }.decodeFromString(value!!)
    }

    /**
     * Encodes with PreferenceUtils.json; apply() commits in memory at once and writes to disk in
     * the background.
     */
    private inline fun <reified T> writePreference(key: String, value: T) {
        val preferences = preferences()
        val encoded = PreferenceUtils.json.encodeToString(value)
        preferences.edit().putString(key, encoded).apply()
    }

    /**
     * The category is looked up from the stored last clicked position, not from
     * selectedCategoryPosition, so the new page belongs to the clicked category even if the
     * selection has since moved.
     */
    private fun loadNextPage() {
        page++
        val position = readPreference<Int>("last_series_category_position")
        val categoryId = (seriesCategoryAdapter.getItem(position) as SeriesCategoryItem).categoryId
        val portalUrl = readPreference<String>("portal_url")
        seriesViewModel.getSeries(portalUrl, categoryId!!, page)
            .observe(viewLifecycleOwner, Observer { })
    }

    /**
     * The new mode is written before the setup calls because both setup methods read it to choose
     * listeners and the data source.
     */
    private fun toggleFavMode() {
        val currentMode = readPreference<Boolean>("series_fav_mode")
        writePreference("series_fav_mode", !currentMode)
        setupCategoryList()
        setupSeriesGrid()

    }

    /**
     * Hiding the category list gives its width to one extra grid column, and showing it takes one
     * back. For example, 4 columns with the list shown become 5 when it is hidden. Focus
     * neighbours are rewired so that moving left from the grid or right from the main menu skips a
     * hidden list.
     */
    private fun toggleCategoryPanel() {
        if (binding.seriesCategoryList.isGone) {
            binding.seriesCategoryList.visible()
        } else {
            binding.seriesCategoryList.gone()
        }
        if (binding.seriesCategoryList.isVisible) {
            binding.seriesGridView.numColumns--
            binding.seriesGridView.nextFocusLeftId = R.id.seriesCategoryList
            binding.seriesMainMenu.nextFocusRightId = R.id.seriesCategoryList
        } else {
            binding.seriesGridView.numColumns++
            binding.seriesGridView.nextFocusLeftId = R.id.seriesMainMenu
            binding.seriesMainMenu.nextFocusRightId = R.id.seriesGridView
        }
    }

    /**
     * In favourites mode this deletes the selected series through the DAO, then removes it from
     * the adapter's list and refreshes, all inside one coroutine. In normal mode it opens the
     * category picker with the item under "favSeries". Both branches use the last grid selection.
     */
    private fun onYellowKeyPressed() {
        val isFavMode = readPreference<Boolean>("series_fav_mode")
        if (isFavMode) {
            val selectedSeries = seriesAdapter.getItem(selectedSeriesPosition) as SeriesItem
            lifecycleScope.launch {
                customSeriesViewModel.repository.dao.deleteSeries(selectedSeries)
                (seriesAdapter.seriesList as ArrayList<SeriesItem>).remove(selectedSeries)
                seriesAdapter.notifyDataSetChanged()
            }
        } else {
            val bundle = Bundle()
            bundle.putParcelable("favSeries", seriesAdapter.getItem(selectedSeriesPosition) as SeriesItem)
            navigateTo(
                R.id.action_seriesFragment_to_selectSeriesCategoryFragment,
                bundle
            )
        }
    }

    /**
     * Each branch sets the side-menu labels and the click listener, and rewrites the mode it has
     * just read. Favourites mode observes the profile's favourite series; normal mode loads and
     * observes the portal's categories.
     */
    private fun setupCategoryList() {
        binding.seriesCategoryList.onItemSelectedListener = onCategorySelectedListener
        binding.seriesCategoryList.onFocusChangeListener = onCategoryFocusChangeListener
        val isFavModeActive = readPreference<Boolean>("series_fav_mode")
        if (isFavModeActive) {
            val categories = getString(R.string.categories)
            val search = getString(R.string.search)
            val deleteFav = getString(R.string.delete_fav)
            val normalMode = getString(R.string.normal_mode)
            binding.setSideMenuLabels(
                SideMenuLabels(
                    categories,
                    search,
                    deleteFav,
                    normalMode
                )
            )
            binding.seriesCategoryList.onItemClickListener = onFavCategoryClickListener
            writePreference("series_fav_mode", true)
            customSeriesViewModel.getFavoriteSeries(activeProfileId())
                .observe(viewLifecycleOwner, FavoriteSeriesObserver(this))
        } else {
            val categories = getString(R.string.categories)
            val search = getString(R.string.search)
            val addFav = getString(R.string.add_fav)
            val favMode = getString(R.string.fav_mode)
            binding.setSideMenuLabels(
                SideMenuLabels(
                    categories,
                    search,
                    addFav,
                    favMode
                )
            )
            binding.seriesCategoryList.onItemClickListener = onCategoryClickListener
            writePreference("series_fav_mode", false)
            val portalUrl = readPreference<String>("portal_url")
            // Categories are only fetched once per view model
            if (seriesViewModel.seriesCategories.value?.data == null) {
                seriesViewModel.viewModelScope.launch {
                    seriesViewModel.loadSeriesCategories(portalUrl)
                }
            }
            // The observer is attached even when categories are already loaded; LiveData passes
            // its current value to a new active observer, so the view is filled from the cached
            // data.
            seriesViewModel.seriesCategories.observe(viewLifecycleOwner, SeriesCategoryObserver(this))
        }
    }

    /**
     * The click, focus and scroll listeners are the same in both modes; only the selection
     * listener changes, and only the normal one pages.
     */
    private fun setupSeriesGrid() {
        binding.seriesGridView.onFocusChangeListener = onSeriesFocusChangeListener
        binding.seriesGridView.onItemClickListener = onSeriesClickListener
        val isFavModeActive = readPreference<Boolean>("series_fav_mode")
        if (isFavModeActive) {
            binding.seriesGridView.onItemSelectedListener = onFavSeriesSelectedListener
        } else {
            binding.seriesGridView.onItemSelectedListener = onSeriesSelectedListener
        }
        binding.seriesGridView.setOnScrollListener(onSeriesScrollListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Checks first because onCreateView has already registered; onStop unregisters, so events
     * reach the fragment only while it is started.
     */
    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Wires the main menu, the colour buttons and both lists; the seriesList observer is added
     * after setupCategoryList has started the category load.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        generalViewModel.uiState.observe(viewLifecycleOwner, GeneralStateObserver(this))
        binding.seriesMainMenu.setOnItemClickListener(MainMenuClickListener(this))

        binding.seriesMainMenu.onFocusChangeListener = MainMenuFocusListener(this)

        lifecycleScope.launch {
            binding.seriesMainMenu.requestFocus()
        }
        binding.bottomMenu.labelRed.setOnClickListener {
            toggleCategoryPanel()
        }
        binding.bottomMenu.labelGreen.setOnClickListener {
            navigateTo(R.id.action_seriesFragment_to_seriesSearchFragment)
        }
        binding.bottomMenu.labelYellow.setOnClickListener {
            onYellowKeyPressed()
        }
        binding.bottomMenu.menuButton.setOnClickListener {
            toggleFavMode()
        }

        setupCategoryList()
        setupSeriesGrid()

        // Only normal mode uses this data. An adapter is created for the first non-empty list, or
        // whenever the grid has none. An empty list after that returns without a refresh; any
        // other list only calls notifyDataSetChanged.
        seriesViewModel.seriesList.observe(viewLifecycleOwner) {
            val items = it
            if (!readPreference<Boolean>("series_fav_mode")) {
                if (!::seriesAdapter.isInitialized && items.isNotEmpty()) {
                    seriesAdapter = SeriesAdapter(requireContext(), items)
                    binding.seriesGridView.adapter = seriesAdapter
                } else if (binding.seriesGridView.adapter == null) {
                    seriesAdapter = SeriesAdapter(requireContext(), items)
                    binding.seriesGridView.adapter = seriesAdapter
                } else if (items.isEmpty()) {
                    return@observe
                }

                seriesAdapter.notifyDataSetChanged()
            }
        }

        // Shows the total as text through the binding.
        seriesViewModel.seriesCount.observe(viewLifecycleOwner) { totalItems ->
            binding.setSeriesCount(totalItems.toString())
        }

    }

    @Subscribe
    fun onKeyEvent(keyEvent: KeyEventEvent) {
        // repeatCount is 0 only for the first event of a press, so holding red, yellow or blue
        // does not toggle over and over; back and green also act on repeats.
        val isFirstPress = keyEvent.event?.repeatCount == 0
        when (keyEvent.keyCode) {
            KeyEvent.KEYCODE_BACK -> navigateTo(R.id.action_seriesFragment_to_tvFragment)
            KeyEvent.KEYCODE_1,
            KeyEvent.KEYCODE_PROG_RED -> {
                if (isFirstPress) {
                    toggleCategoryPanel()
                }
            }
            KeyEvent.KEYCODE_2,
            KeyEvent.KEYCODE_PROG_GREEN -> {
                navigateTo(R.id.action_seriesFragment_to_seriesSearchFragment)
            }

            KeyEvent.KEYCODE_3,
            KeyEvent.KEYCODE_PROG_YELLOW -> {
                if (isGridFocused && isFirstPress) {
                    onYellowKeyPressed()
                }
            }

            KeyEvent.KEYCODE_4,
            KeyEvent.KEYCODE_PROG_BLUE -> {
                if (isFirstPress) {
                    toggleFavMode()
                }
            }

            KeyEvent.KEYCODE_DPAD_DOWN -> {
                // Wrap from the last category to the first one
                if (selectedCategoryPosition == seriesCategoryAdapter.count - 1 && canLoadMore) {
                    lifecycleScope.scrollTo(binding.seriesCategoryList, 0)
                }
            }

            KeyEvent.KEYCODE_DPAD_UP -> {
                // Wrap from the first category to the last one
                if (selectedCategoryPosition == 0 && canLoadMore) {
                    lifecycleScope.scrollTo(
                        binding.seriesCategoryList,
                        seriesCategoryAdapter.count - 1
                    )
                }
            }

        }
    }

    /**
     * Inflates the layout, registers with EventBus and binds it through DataBindingUtil; binding
     * is set here, before onViewCreated uses it.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_series, container, false)
        EventBus.getDefault().register(this)
        binding = DataBindingUtil.bind(view)!!
        return view
    }

    companion object

}
