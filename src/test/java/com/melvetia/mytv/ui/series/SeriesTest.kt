/*
 * Drives the series screen under Robolectric through the real launch path. Each test starts on the
 * TV screen, opens series from its main menu, then checks category paging, favourites mode, colour
 * keys or the seasons-to-player flow. Setup leaves series pointing at a SeriesFragment with three
 * categories loaded. Tests that leave and come back reassign it from rule.screen() so later checks
 * act on the fragment now shown. Input is mostly simulated by calling the views' listeners
 * directly or by sending keys through AppRule, and asynchronous results are awaited with named
 * rule.waitFor conditions.
 */
package com.melvetia.mytv.ui.series

import android.view.KeyEvent
import android.view.View
import android.widget.AbsListView
import android.widget.Button
import android.widget.LinearLayout
import androidx.room.CoroutinesRoom
import app.db.dao.SeriesInsertCallable
import com.melvetia.mytv.AppRule
import com.melvetia.mytv.api.model.series.SeriesItem
import com.melvetia.mytv.api.model.seriescategory.SeriesCategoryItem
import com.melvetia.mytv.ui.series.fullscreen.SeriesFullscreenVlcFragment
import com.melvetia.mytv.ui.tv.TvFragment
import com.rednetapp.mytvpromax.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ui.series.seasons.SeriesDetailsFragment

@RunWith(RobolectricTestRunner::class)
class SeriesTest {
    @get:Rule
    val rule = AppRule()
    private lateinit var series: SeriesFragment
    /**
     * A getter, not a stored view, so each use follows whichever fragment series points to at that
     * moment.
     */
    private val grid get() = series.binding.seriesGridView

    @Before
    fun openSeriesFromTheMainMenu() {
        rule.storePortal(rule.portalUrl)
        rule.launch()
        rule.waitForScreen(R.id.tvFragment)
        val tv = rule.screen<TvFragment>()
        // Waits for all six menu entries so the click at position 2, the entry that leads to the
        // series screen, lands on a loaded row.
        rule.waitFor("main menu") { tv.binding.tvMainMenu.adapter?.count == 6 }
        tv.binding.tvMainMenu.performItemClick(null, 2, 0)
        rule.waitForScreen(R.id.seriesFragment)
        series = rule.screen()
        // Three categories in normal mode; favourites mode later shrinks this list to one.
        rule.waitFor("categories") { series.binding.seriesCategoryList.adapter?.count == 3 }
    }

    /**
     * Clicks the first category, Drama, and waits until at least one page of 14 series has arrived
     * and the grid has its adapter; 14 matches the page size checked in the paging test.
     */
    private fun openDrama() {
        series.binding.seriesCategoryList.performItemClick(null, 0, 0)
        rule.waitFor("drama") { series.seriesViewModel.seriesList.value!!.size >= 14 && grid.adapter != null }
    }

    /**
     * The grid's scroll listener is a private AbsListView field, so it is read by reflection and
     * called with chosen first, visible and total values; this drives the fragment's paging
     * without laying out or scrolling real rows.
     */
    private fun scroll(first: Int, visible: Int, total: Int) =
        (AbsListView::class.java.getDeclaredField("mOnScrollListener").apply { isAccessible = true }.get(grid) as AbsListView.OnScrollListener)
            .onScroll(grid, first, visible, total)

    @Test
    fun aCategoryListsItsSeriesAPageAtATime() {
        assertEquals("Drama", series.seriesCategoryAdapter.categories[0].title)
        openDrama()
        // The count label shows the category's total of 30, not how many items are loaded so far.
        assertEquals("30", series.binding.seriesCount.text.toString())
        // The chosen category position is saved as a string in the preferences file named 0.
        assertEquals("0", rule.prefs("0").getString("last_series_category_position", null))
        // the grid's own layout may already have asked for more: wait until the pages asked for are in
        rule.waitFor("pages") { grid.adapter.count == minOf(30, 14 * series.page) }
        // Layout may already have loaded more than one page: with page 3 the grid holds min(30,
        // 42) = 30 items, with page 2 it holds 28.
        val page = series.page
        // A scroll report with no items at all must leave the page unchanged.
        scroll(0, 0, 0)
        assertEquals(page, series.page)
        val count = grid.adapter.count
        assertFalse(count in series.loadedPages)
        // Two identical reports that the last four of count items are visible raise the page by
        // exactly one, so a repeated scroll event does not ask twice.
        scroll(count - 4, 4, count)
        scroll(count - 4, 4, count)
        assertEquals(page + 1, series.page)
        rule.waitFor("next page") { series.seriesViewModel.seriesList.value!!.size > count }
        // Names run Drama 1 to Drama 30 in order, each value of 101..130 minus 100, cut to as many
        // items as the grid shows.
        assertEquals((101..130).map { "Drama ${it - 100}" }.take(grid.adapter.count),
            (0 until grid.adapter.count).map { (grid.adapter.getItem(it) as SeriesItem).name })
        // moving through the last ten items asks for one more page at most
        val pageNow = series.page
        // Selects the last item, then the one before it; both lie within the last ten.
        repeat(2) { grid.onItemSelectedListener!!.onItemSelected(grid, null, grid.adapter.count - 1 - it, 0) }
        assertTrue(series.page <= pageNow + 1)
    }

    /**
     * Seeds a Comedy category with id 2 and two favourite series in it. Yellow in normal mode
     * opens the category picker, and yellow in favourites mode deletes the selected favourite.
     */
    @Test
    fun favouritesModeShowsTheStoredFavouritesAndYellowDeletesOne() {
        runBlocking {
            val db = rule.app.database
            // CoroutinesRoom.execute with true runs each insert in a Room transaction; runBlocking
            // makes the seed complete before the screen is used.
            CoroutinesRoom.execute(db, true, java.util.concurrent.Callable {
                db.seriesCategoryDao.insertionAdapter.insertAndReturnId(SeriesCategoryItem(2L, 0L, "comedy", null, "Comedy", 0))
            })
            listOf("201" to "Flat Share", "203" to "The Neighbours").forEach { (id, name) ->
                CoroutinesRoom.execute(db, true, SeriesInsertCallable(db.seriesDao,
                    SeriesItem(id, name, categoryId = "2", playlistId = 0, isFavorite = true)))
            }
        }
        openDrama()
        // Focus first, then select position 2, so yellow acts on the grid's third item, Drama 3.
        grid.onFocusChangeListener.onFocusChange(grid, true)
        grid.onItemSelectedListener!!.onItemSelected(grid, null, 2, 2)
        rule.key(KeyEvent.KEYCODE_PROG_YELLOW)
        rule.waitForScreen(R.id.selectSeriesCategoryFragment)
        assertEquals("Drama 3", rule.navController.currentBackStackEntry!!.arguments!!.getParcelable<SeriesItem>("favSeries")!!.name)
        rule.activity.onBackPressedDispatcher.onBackPressed()
        rule.waitForScreen(R.id.seriesFragment)
        series = rule.screen()
        rule.waitFor("categories") { series.binding.seriesCategoryList.adapter?.count == 3 }

        // Key 4 toggles favourites mode; the bottom menu then offers the way back to normal mode
        // and relabels yellow.
        rule.key(KeyEvent.KEYCODE_4)
        assertEquals("Normal mode", series.binding.bottomMenu.menuButton.text.toString())
        assertEquals("Delete favourite", series.binding.bottomMenu.labelYellow.text.toString())
        // Only the seeded Comedy category holds favourites, so it is the single category entry and
        // its two series fill the grid.
        rule.waitFor("favourites") { grid.adapter?.count == 2 && series.binding.seriesCategoryList.adapter.count == 1 }
        series.binding.seriesCategoryList.performItemClick(null, 0, 0)
        rule.waitFor("comedy favourites") { (grid.adapter.getItem(0) as SeriesItem).name == "Flat Share" }
        grid.onFocusChangeListener.onFocusChange(grid, true)
        grid.onItemSelectedListener!!.onItemSelected(grid, null, 0, 0)
        series.binding.bottomMenu.labelYellow.performClick()
        rule.waitFor("deleted") { grid.adapter.count == 1 }
        // The deletion reaches the repository, not only the adapter.
        assertEquals(listOf("The Neighbours"), rule.app.customSeriesRepository.favorites(0, null).map { it.name })
        // a category with a single favourite left deletes it too
        val before = grid.adapter
        series.binding.seriesCategoryList.performItemClick(null, 0, 0)
        // Waits on a new adapter instance, because the count alone is already 1 before the reload.
        rule.waitFor("reloaded") { grid.adapter !== before }
        series.binding.bottomMenu.labelYellow.performClick()
        rule.waitFor("last deleted") { grid.adapter.count == 0 }
    }

    /**
     * Red hides the category list and widens the grid from 4 to 5 columns, and the red label
     * undoes it. The category list wraps at both ends, green opens search by key and by label, and
     * back returns to TV.
     */
    @Test
    fun colourKeysToggleThePanelOpenSearchAndBackGoesToTv() {
        assertEquals(4, grid.numColumns)
        rule.key(KeyEvent.KEYCODE_PROG_RED)
        // Lets posted view changes run for 100 ms of virtual time before the visibility and column
        // checks.
        rule.advance(100)
        assertEquals(View.GONE, series.binding.seriesCategoryList.visibility)
        assertEquals(5, grid.numColumns)
        series.binding.bottomMenu.labelRed.performClick()
        rule.advance(100)
        assertEquals(View.VISIBLE, series.binding.seriesCategoryList.visibility)
        assertEquals(4, grid.numColumns)

        val list = series.binding.seriesCategoryList
        list.onFocusChangeListener.onFocusChange(list, true)
        // Position 2 is the last of three categories, so down wraps to 0 and, after that, up from
        // 0 wraps back to 2.
        list.onItemSelectedListener!!.onItemSelected(list, null, 2, 2)
        rule.key(KeyEvent.KEYCODE_DPAD_DOWN)
        rule.idle()
        assertEquals(0, list.selectedItemPosition)
        list.onItemSelectedListener!!.onItemSelected(list, null, 0, 0)
        rule.key(KeyEvent.KEYCODE_DPAD_UP)
        rule.idle()
        assertEquals(2, list.selectedItemPosition)

        rule.key(KeyEvent.KEYCODE_PROG_GREEN)
        rule.waitForScreen(R.id.seriesSearchFragment)
        rule.activity.onBackPressedDispatcher.onBackPressed()
        rule.waitForScreen(R.id.seriesFragment)
        // Fetched again because the series screen shown after search is a new instance.
        rule.screen<SeriesFragment>().binding.bottomMenu.labelGreen.performClick()
        rule.waitForScreen(R.id.seriesSearchFragment)
        rule.activity.onBackPressedDispatcher.onBackPressed()
        rule.waitForScreen(R.id.seriesFragment)
        rule.key(KeyEvent.KEYCODE_BACK)
        rule.waitForScreen(R.id.tvFragment)
    }

    /**
     * Follows the first series into its seasons, plays the second season full screen, walks the
     * audio, video and subtitle dialogs, then the exit dialog's buttons.
     */
    @Test
    fun aSeriesOpensItsSeasonsAndASeasonPlaysFullScreenWithItsTracks() {
        openDrama()
        grid.performItemClick(null, 0, 0)
        rule.waitForScreen(R.id.seriesDetailsFragment)
        val details = rule.screen<SeriesDetailsFragment>()
        // The details screen's root view is the seasons ListView itself.
        val seasons = details.requireView() as android.widget.ListView
        rule.waitFor("seasons") { seasons.adapter?.count == 2 }
        seasons.onItemSelectedListener!!.onItemSelected(seasons, null, 1, 1)
        assertTrue(seasons.adapter.getView(1, null, seasons).background is android.graphics.drawable.BitmapDrawable)
        seasons.performItemClick(null, 1, 1)
        rule.waitForScreen(R.id.seriesFullscreen)
        val player = rule.screen<SeriesFullscreenVlcFragment>()
        val vlc = player.vlcPlayer.mediaPlayer
        assertTrue(vlc.isPlaying)
        assertTrue(vlc.media!!.uri.toString().endsWith("/series/101/2.m3u8"))
        // Track lists fill in after playback starts, so this waits for two entries of each kind
        // before any dialog is opened.
        rule.waitFor("tracks") { vlc.audioTracks.size == 2 && vlc.spuTracks.size == 2 && vlc.videoTracks.size == 2 }

        // Clicks a track button, found by the string resource id used as its view id, checks its
        // dialog opened, picks a row and checks the pick closed it.
        fun choose(button: Int, dialog: SeriesFullscreenVlcFragment.TrackDialog, position: Int) {
            player.requireView().findViewById<Button>(button).performClick()
            assertTrue(dialog.dialog.isShowing)
            dialog.list.performItemClick(null, position, 0)
            assertFalse(dialog.dialog.isShowing)
        }
        choose(R.string.audio, player.audioDialog, 1)
        // The chosen track is found by matching each track id against the player's current track
        // id.
        assertEquals("Deutsch", vlc.audioTracks.single { it.id == vlc.getAudioTrack() }.name)
        choose(R.string.video, player.videoDialog, 1)
        assertEquals("1920x1080", vlc.videoTracks.single { it.id == vlc.getVideoTrack() }.name)
        choose(R.string.subtitles, player.spuDialog, 0)
        assertEquals("English", vlc.spuTracks.single { it.id == vlc.getSpuTrack() }.name)

        val exit = player.binding.dialog
        // Back first shows the exit dialog instead of leaving the player.
        rule.activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(exit.isShowing)
        // The dialog content holds one LinearLayout of buttons: child 1 dismisses and keeps
        // playing, child 2 releases the player and returns to the details screen.
        val buttons = exit.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as LinearLayout
        buttons.getChildAt(1).performClick()
        assertFalse(exit.isShowing)
        assertTrue(vlc.isPlaying)
        rule.activity.onBackPressedDispatcher.onBackPressed()
        buttons.getChildAt(2).performClick()
        assertFalse(exit.isShowing)
        assertTrue(vlc.isReleased)
        rule.waitForScreen(R.id.seriesDetailsFragment)
    }
}
