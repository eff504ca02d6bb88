/*
 * End-to-end tests of the screens opened from the TV screen's main menu; each starts with the
 * local portal stored and tvFragment shown. open clicks a menu row and waits for its destination:
 * row 1 opens VOD, row 3 radio, row 4 web selection and row 5 history clearing. Data is seeded and
 * counted with raw SQL on the app's database, and screens made of plain buttons are driven through
 * button.
 */
package com.melvetia.mytv.ui.more

import android.content.Context
import android.media.AudioManager
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.room.CoroutinesRoom
import com.melvetia.mytv.AppRule
import com.melvetia.mytv.api.model.movie.MovieItem
import com.melvetia.mytv.api.model.moviecategory.MovieCategoryItem
import com.melvetia.mytv.ui.series.fullscreen.SeriesFullscreenVlcFragment
import com.melvetia.mytv.ui.tv.TvFragment
import com.melvetia.mytv.ui.vod.VodFragment
import com.rednetapp.mytvpromax.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Callable

@RunWith(RobolectricTestRunner::class)
class MoreScreensTest {
    @get:Rule
    val rule = AppRule()

    @Before
    fun openTv() {
        rule.storePortal(rule.portalUrl)
        rule.launch()
        rule.waitForScreen(R.id.tvFragment)
    }

    private fun open(menuRow: Int, screen: Int) {
        val tv = rule.screen<TvFragment>()
        // Waits until the menu has its 6 rows so that the clicked row exists.
        rule.waitFor("main menu") { tv.binding.tvMainMenu.adapter?.count == 6 }
        tv.binding.tvMainMenu.performItemClick(null, menuRow, 0)
        rule.waitForScreen(screen)
    }

    /**
     * Assumes the current screen's root is a ViewGroup whose children are Buttons, in button
     * order.
     */
    private fun button(index: Int) = (rule.screen<androidx.fragment.app.Fragment>().requireView() as ViewGroup).getChildAt(index) as Button

    private fun sql(vararg statements: String) = statements.forEach { rule.app.database.openHelper.writableDatabase.execSQL(it) }

    /**
     * COUNT(*) always yields one row, so the first column of the first row is the count.
     */
    private fun count(sql: String) = rule.app.database.openHelper.readableDatabase.query(sql).use { it.moveToFirst(); it.getInt(0) }

    @Test
    fun vodListsMoviesTogglesItsPanelAndFavouritesAndPlaysAMovie() {
        // Seeds, for portal 0, a favourite category "1" named "Saved" and movie 502 filed under
        // it, for the favourite-mode steps further down.
        runBlocking {
            val db = rule.app.database
            CoroutinesRoom.execute(db, true, Callable { db.movieCategoryDao.insertionAdapter.insertAndReturnId(MovieCategoryItem("1", "Saved", playlistId = 0)) })
            CoroutinesRoom.execute(db, true, Callable { db.movieDao.insertionAdapter.insertAndReturnId(MovieItem("502", "Iron Harbour", "x", playlistId = 0, favCategoryId = 1)) })
        }
        open(1, R.id.vodFragment)
        val vod = rule.screen<VodFragment>()
        val b = vod.binding
        // The portal's three categories load asynchronously. Clicking row 1 fills the grid with
        // three movies and stores that row as last_vod_category_position.
        rule.waitFor("categories") { b.seriesCategoryList.adapter?.count == 3 }
        b.seriesCategoryList.performItemClick(null, 1, 0)
        rule.waitFor("comedy") { b.seriesGridView.adapter.count == 3 }
        assertEquals("1", rule.prefs("0").getString("last_vod_category_position", null))

        // The red label hides the category list, and a second press shows it again.
        b.bottomMenu.labelRed.performClick()
        assertEquals(View.GONE, b.seriesCategoryList.visibility)
        b.bottomMenu.labelRed.performClick()
        assertEquals(View.VISIBLE, b.seriesCategoryList.visibility)
        // The selection is set directly; yellow then passes the movie at position 2 as the
        // favMovie argument.
        vod.selectedMoviePosition = 2
        b.bottomMenu.labelYellow.performClick()
        rule.waitForScreen(R.id.selectVodCategoryFragment)
        assertEquals("Holiday Mix-Up", rule.navController.currentBackStackEntry!!.arguments!!.getParcelable<MovieItem>("favMovie")!!.name)
        rule.activity.onBackPressedDispatcher.onBackPressed()
        rule.waitForScreen(R.id.vodFragment)
        // The screen is looked up again after returning, so later steps drive the fragment that is
        // now in the nav host.
        val again = rule.screen<VodFragment>()
        again.binding.bottomMenu.labelGreen.performClick()
        rule.waitForScreen(R.id.vodSearchFragment)
        rule.activity.onBackPressedDispatcher.onBackPressed()
        rule.waitForScreen(R.id.vodFragment)

        val fav = rule.screen<VodFragment>()
        // The menu button switches to favourite mode, stored as vod_fav_mode, which lists only the
        // seeded "Saved" category.
        fav.binding.bottomMenu.menuButton.performClick()
        assertEquals("true", rule.prefs("0").getString("vod_fav_mode", null))
        rule.waitFor("favourite categories") { fav.binding.seriesCategoryList.adapter?.count == 1 }
        fav.binding.seriesCategoryList.performItemClick(null, 0, 0)
        rule.waitFor("favourites") { fav.binding.seriesGridView.adapter.count == 1 }
        fav.selectedMoviePosition = 0
        // In favourite mode, yellow deletes the selected favourite, emptying both the grid and
        // fav_movies.
        fav.binding.bottomMenu.labelYellow.performClick()
        rule.waitFor("deleted") { fav.binding.seriesGridView.adapter.count == 0 }
        assertEquals(0, count("SELECT COUNT(*) FROM fav_movies"))

        // A second press leaves favourite mode and brings back the three categories.
        fav.binding.bottomMenu.menuButton.performClick()
        rule.waitFor("categories") { fav.binding.seriesCategoryList.adapter?.count == 3 }
        fav.binding.seriesCategoryList.performItemClick(null, 0, 0)
        rule.waitFor("action") { fav.binding.seriesGridView.adapter.count == 3 }
        // The first movie of the first category plays in the VLC fullscreen player, from a URI
        // ending in /vod/501.m3u8.
        fav.binding.seriesGridView.performItemClick(null, 0, 0)
        rule.waitForScreen(R.id.seriesFullscreen)
        val player = rule.screen<SeriesFullscreenVlcFragment>()
        val vlc = player.vlcPlayer.mediaPlayer
        assertEquals(true, vlc.media!!.uri.toString().endsWith("/vod/501.m3u8"))
        rule.waitFor("tracks") { vlc.spuTracks.size == 2 }
        // The subtitles button is found by an id equal to R.string.subtitles; row 1 of the track
        // dialog then selects the track named Español.
        player.requireView().findViewById<Button>(R.string.subtitles).performClick()
        player.spuDialog.list.performItemClick(null, 1, 0)
        assertEquals("Español", vlc.spuTracks.single { it.id == vlc.getSpuTrack() }.name)
    }

    @Test
    fun radioButtonsStepTheMusicVolume() {
        val audio = rule.app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Starting from 5, button 0 raises the music stream one step to 6, and two presses of
        // button 1 lower it to 4.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0)
        open(3, R.id.radioFragment)
        button(0).performClick()
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        button(1).performClick()
        button(1).performClick()
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
    }

    @Test
    fun webSelectionOpensTheServerCodeAndServerScreens() {
        open(4, R.id.webSelectionFragment)
        // Button 0 opens the server-code screen and button 1 the server list.
        button(0).performClick()
        rule.waitForScreen(R.id.serverCodeFragment)
        rule.activity.onBackPressedDispatcher.onBackPressed()
        rule.waitForScreen(R.id.webSelectionFragment)
        button(1).performClick()
        rule.waitForScreen(R.id.serverFragment)
    }

    @Test
    fun eachClearButtonRemovesOneKindOfTheCurrentPortalsRows() {
        // Portals 0 and 1 each get rows of every kind, with two rows each in fav_channel and
        // fav_movies, so each clear can be checked against the untouched portal 1.
        for (portal in 0..1) sql(
            "INSERT INTO fav_channel (portalUid, channelId, name, isRecentlyWatch, favCategoryId) VALUES ($portal, '1', 'a', 1, -99), ($portal, '2', 'b', 0, 1)",
            "INSERT INTO vod_watch_history (portalUid, vodId) VALUES ($portal, 501)",
            "INSERT INTO fav_movies (portalUid, movieId, isRecentlyWatch) VALUES ($portal, '501', 1), ($portal, '502', 0)",
            "INSERT INTO series_history (portalUid, seriesId, seasonId, episodeId) VALUES ($portal, 101, 1, 1)",
            "INSERT INTO fav_series (portalUid, seriesId, isFavorite) VALUES ($portal, '101', 1)",
        )
        open(5, R.id.clearWatchHistoryFragment)
        // Listed in the order of the screen's buttons: kind i is expected to be cleared by button
        // i.
        val kinds = listOf(
            "fav_channel WHERE isRecentlyWatch = 1", "vod_watch_history", "series_history",
            "fav_movies WHERE isRecentlyWatch = 0", "fav_series",
        )
        // Scopes each kind to one portal. "fav_channel WHERE isRecentlyWatch = 1" becomes
        // "fav_channel WHERE portalUid = 0 AND isRecentlyWatch = 1", and "vod_watch_history"
        // becomes "vod_watch_history WHERE portalUid = 0".
        fun rows(portal: Int) = kinds.map { count("SELECT COUNT(*) FROM ${it.replace("WHERE", "WHERE portalUid = $portal AND").let { s -> if ("WHERE" in s) s else "$s WHERE portalUid = $portal" }}") }
        for (index in kinds.indices) {
            button(index).performClick()
            rule.waitFor("cleared ${kinds[index]}") { rows(0)[index] == 0 }
            // After button i, kinds 0 to i are empty for portal 0 and the rest keep one row; after
            // button 1, for example, the counts are 0, 0, 1, 1, 1. Portal 1 keeps 1 in every kind.
            assertEquals(kinds.indices.map { if (it <= index) 0 else 1 }, rows(0))
            assertEquals(List(kinds.size) { 1 }, rows(1))
        }
        // the VOD history button also took the recently watched movies, of portal 0 only
        assertEquals(listOf(0, 2), (0..1).map { count("SELECT COUNT(*) FROM fav_movies WHERE portalUid = $it") })
        val tvModel = rule.screen<androidx.fragment.app.Fragment>().let { (it as com.melvetia.mytv.ui.settings.recentlywatch.ClearWatchHistoryFragment).tvViewModel }
        // Clearing channel history left portal 0 with no recent channels but kept channel b, the
        // favourite one.
        assertEquals(emptyList<Any>(), runBlocking { tvModel.getRecentlyWatchedChannels(0) })
        assertEquals(listOf("b"), rule.app.customTvRepository.databaseHandler.loadFav(0).map { it.name })
    }
}
