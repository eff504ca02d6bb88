/*
 * Exercises the live TV screen end to end under Robolectric. Setup launches the app with a stored
 * portal and waits for 15 channels in 5 categories; each test then clicks, sends keys or calls
 * listeners and checks the player, saved preferences, the database and navigation. Preferences
 * live in the file named 0, and some string values are stored wrapped in double quotes, as in "2".
 * Asynchronous results are awaited with rule.waitFor, while timed behaviour is driven by
 * rule.advance on the virtual clock. Tests that navigate away and back reassign tv from
 * rule.screen() so they act on the screen now shown.
 */
package com.melvetia.mytv.ui.tv

import android.media.MediaPlayer
import android.view.KeyEvent
import android.view.View
import androidx.room.CoroutinesRoom
import app.db.dao.ChannelInsertCallable
import app.db.dao.TvGenreInsertCallable
import app.db.entity.tv.TvGenre
import com.google.android.exoplayer2.Player
import com.melvetia.mytv.AppRule
import com.melvetia.mytv.api.model.channel.ChannelItem
import com.melvetia.mytv.api.model.genre.GenreItem
import com.melvetia.mytv.api.model.shortepg.ShortEpgItem
import com.melvetia.mytv.player.SelectPlayer
import com.melvetia.mytv.utils.PinDialog
import com.rednetapp.mytvpromax.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

@RunWith(RobolectricTestRunner::class)
class TvTest {
    @get:Rule
    val rule = AppRule()
    private lateinit var tv: TvFragment
    private val prefs get() = rule.prefs("0")
    /**
     * With no media set, toString on the null uri yields the text "null", so contains checks on it
     * fail instead of throwing.
     */
    private val playing get() = tv.vlcPlayer.media?.uri.toString()

    @Before
    fun openTv() {
        rule.storePortal(rule.portalUrl)
        rule.launch()
        rule.waitForScreen(R.id.tvFragment)
        tv = rule.screen()
        rule.waitFor("channels and genres") { tv.tvChannelAdapter.count == 15 && tv.categoryAdapter.count == 5 }
    }

    private fun clickCategory(position: Int) = tv.binding.tvCategoryList.performItemClick(null, position, 0)

    /**
     * Waits until VLC plays a URL holding the clicked channel's id, for example
     * /3.m3u8?play_token= for channel id 3.
     */
    private fun clickChannel(position: Int) {
        tv.binding.tvChannelList.performItemClick(null, position, 0)
        rule.waitFor("channel link") { tv.vlcPlayer.isPlaying && playing.contains("/${tv.tvChannelAdapter.getItem(position).channelId}.m3u8?play_token=") }
    }

    /**
     * Inserts a genre named My favourites and then each channel, each in a Room transaction,
     * blocking until all are stored.
     */
    private fun seed(vararg channels: ChannelItem) = runBlocking {
        CoroutinesRoom.execute(rule.app.database, true, TvGenreInsertCallable(rule.app.database.tvGenreDao,
            TvGenre(null, 0, null, null, "My favourites", false, 0, 1)))
        channels.forEach { CoroutinesRoom.execute(rule.app.database, true, ChannelInsertCallable(rule.app.database.channelDao, it)) }
    }

    @Test
    fun categoriesListTheirChannelsAndAdultOnesAskThePin() {
        // The five categories in order; position 2 is Sport and position 4 is Adult.
        assertEquals(listOf("All", "News", "Sport", "Kids", "Adult"), tv.categoryAdapter.items.map { it.title })
        // right on the focused category list, before a category is clicked or a channel played, selects the top channel
        val categories = tv.binding.tvCategoryList
        // Focuses the category list, parks the channel selection elsewhere, and checks that right
        // moves it to the top channel.
        fun rightFromCategories(selected: Int) {
            categories.onFocusChangeListener.onFocusChange(categories, true)
            tv.binding.tvChannelList.setSelection(selected)
            rule.key(KeyEvent.KEYCODE_DPAD_RIGHT)
            rule.idle()
            assertEquals(0, tv.binding.tvChannelList.selectedItemPosition)
        }
        rightFromCategories(5)
        clickCategory(2)
        rule.waitFor("sport channels") { tv.tvChannelAdapter.count == 4 }
        rightFromCategories(3)
        assertTrue(tv.binding.tvChannelList.hasFocus() || tv.binding.tvChannelList.isShown)
        // The clicked category's id is saved in quotes.
        assertEquals("\"2\"", prefs.getString("last_tv_category_id", null))

        clickCategory(4)
        // Adult asks for a PIN in a dialog: a wrong PIN leaves the 4 Sport channels after 500 ms,
        // while the accepted one loads the three adult channels and closes the dialog.
        val pin = ShadowDialog.getLatestDialog() as PinDialog
        pin.binding.pin.setText("1234")
        rule.advance(500)
        assertEquals(4, tv.tvChannelAdapter.count)
        pin.binding.pin.setText("6969")
        rule.waitFor("adult channels") { tv.tvChannelAdapter.items.map { it.name } == listOf("Night Club TV", "Late Night", "After Dark") }
        assertTrue(!pin.isShowing)
        // a censored channel plays but leaves the saved position alone
        clickChannel(1)
        assertEquals("0", prefs.getString("last_channel_position", null))

        tv.binding.tvCategoryList.visibility = View.VISIBLE
        tv.binding.tvMainMenu.visibility = View.VISIBLE
        // Clicking the adult category again with both panels showing hides the category list and
        // the main menu.
        clickCategory(4)
        assertEquals(View.GONE, tv.binding.tvCategoryList.visibility)
        assertEquals(View.GONE, tv.binding.tvMainMenu.visibility)
    }

    /**
     * Playing channel 6 fills the info bar and preferences and lands in recently watched after 10
     * s. Then the same list plays through ExoPlayer and the platform MediaPlayer after switching
     * the select_player preference.
     */
    @Test
    fun aClickedChannelPlaysInTheChosenPlayerAndIsRememberedAsRecentlyWatched() {
        clickChannel(6)
        // The info bar number is position plus one: position 6 shows 7.
        assertEquals("7", tv.binding.includeInfobar.infoNumber.text.toString())
        assertEquals("Football Plus", tv.binding.includeInfobar.infoName.text.toString())
        assertEquals("6", prefs.getString("last_channel_position", null))
        assertEquals("\"2\"", prefs.getString("check_play_channel_genre_id", null))
        rule.advance(10_000)
        rule.waitFor("recently watched") {
            runBlocking { tv.customTvViewModel.getRecentlyWatchedChannels(0) }.map { it.name } == listOf("Football Plus")
        }

        prefs.edit().putString("select_player", "\"EXOPLAYER\"").commit()
        // The player switch is checked only after 1.1 s of virtual time.
        rule.advance(1_100)
        assertEquals(SelectPlayer.EXOPLAYER, tv.currentPlayer)
        assertEquals(View.VISIBLE, tv.binding.channelPlayerExo.visibility)
        tv.binding.tvChannelList.performItemClick(null, 1, 0)
        rule.waitFor("exo source") { tv.customExoPlayer.mediaSource != null }
        // prepared: loading, or failed trying
        assertTrue(tv.playerExo.playbackState != Player.STATE_IDLE || tv.playerExo.playerError != null)

        // Robolectric's ShadowMediaPlayer rejects data sources it has no MediaInfo for, so a
        // default one is supplied for every source.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        prefs.edit().putString("select_player", "\"DEFAULTPLAYER\"").commit()
        rule.advance(1_100)
        assertEquals(View.VISIBLE, tv.binding.channelVideoView.visibility)
        tv.binding.tvChannelList.performItemClick(null, 2, 0)
        // The MediaPlayer is a private field, read by reflection so its shadow's recorded source
        // can be checked.
        val player = TvFragment::class.java.getDeclaredField("player").apply { isAccessible = true }.get(tv) as MediaPlayer
        rule.waitFor("media player source") { shadowOf(player).sourceUri?.toString()?.contains("/3.m3u8?play_token=") == true }
    }

    @Test
    fun selectingAChannelShowsItsShortEpgOnAirNow() {
        // Selecting, not clicking, channel 0 loads its short EPG. After 300 ms and ten entries,
        // the selected entry must have started by now and end after now.
        tv.binding.tvChannelList.onItemSelectedListener!!.onItemSelected(tv.binding.tvChannelList, null, 0, 0)
        rule.advance(300)
        rule.waitFor("short epg") { tv.binding.includeShortEpg.shortEpgList.adapter.count == 10 }
        val list = tv.binding.includeShortEpg.shortEpgList
        val onAir = list.adapter.getItem(list.selectedItemPosition) as ShortEpgItem
        val format = DateTimeFormatter.ofPattern("yyyy-MM-dd kk:mm:ss")
        val now = LocalDateTime.now()
        assertTrue(onAir.toString(), !LocalDateTime.parse(onAir.time, format).isAfter(now) && LocalDateTime.parse(onAir.timeTo, format).isAfter(now))
    }

    @Test
    fun findCurrentEpgPositionIsMinusOneWithoutAProgrammeOnAirAndTakesTheLastMatch() {
        // Calls the private method by reflection with lists built around now. The first list has
        // no entry covering now and gives -1; in the second, entries 1 and 2 both cover now, and
        // the later index 2 wins.
        val find = TvFragment::class.java.getDeclaredMethod("findCurrentEpgPosition", List::class.java).apply { isAccessible = true }
        val format = DateTimeFormatter.ofPattern("yyyy-MM-dd kk:mm:ss")
        fun item(from: Long, to: Long) = ShortEpgItem("p", LocalDateTime.now().plusMinutes(from).format(format), LocalDateTime.now().plusMinutes(to).format(format))
        assertEquals(-1, find.invoke(tv, listOf(item(-60, -30), item(30, 60))))
        assertEquals(2, find.invoke(tv, listOf(item(-60, -30), item(-30, 30), item(-10, 10))))
    }

    @Test
    fun favouritesModeListsTheFavouritesAndTheColourButtonsActOnThem() {
        // Two favourites in category 1 and one channel flagged as recently watched under category
        // -99.
        seed(ChannelItem("1", "News One", playlistId = 0, favCategoryId = 1),
            ChannelItem("6", "Sport One", playlistId = 0, favCategoryId = 1),
            ChannelItem("9", "Motor Racing", playlistId = 0, favCategoryId = -99, isRecentlyWatch = true))
        // Yellow at position 3 passes City News and favChannelPosition 4, one more than the
        // position.
        tv.currentChannelPosition = 3
        tv.binding.includeShortEpg.buttonYellow.performClick()
        rule.waitForScreen(R.id.selectFavCategoryFragment)
        val args = rule.navController.currentBackStackEntry!!.arguments!!
        assertEquals("City News", args.getParcelable<ChannelItem>("favChannel")!!.name)
        assertEquals(4, args.getInt("favChannelPosition"))
        val shown = tv.tvChannelAdapter.items
        rule.activity.onBackPressedDispatcher.onBackPressed()
        rule.waitForScreen(R.id.tvFragment)
        tv = rule.screen()
        // the re-created view loads its channels anew; blue waits for them, as they would replace the favourites
        rule.waitFor("channels") { tv.tvChannelAdapter.items !== shown && tv.tvChannelAdapter.count == 15 }

        // Blue turns favourites mode on, saved as true, and relabels yellow.
        rule.key(KeyEvent.KEYCODE_PROG_BLUE)
        assertEquals("true", prefs.getString("tv_fav_mode", null))
        assertEquals("Delete favourite", tv.binding.includeShortEpg.buttonYellow.text.toString())
        // Categories are -99 then the seeded 1; the first is shown and holds only the recently
        // watched channel.
        rule.waitFor("favourite categories") { tv.categoryAdapter.items.map { it.categoryId } == listOf(-99L, 1L) }
        rule.waitFor("recently watched") { tv.tvChannelAdapter.items.map { it.name } == listOf("Motor Racing") }
        // Red in recently watched only shows a toast; at the end, in category 1, it opens the
        // channel editor.
        tv.binding.includeShortEpg.buttonRed.performClick()
        assertEquals("You can't move in recently watched channels..", ShadowToast.getTextOfLatestToast())

        clickCategory(1)
        rule.waitFor("favourites") { tv.tvChannelAdapter.items.map { it.name } == listOf("News One", "Sport One") }
        tv.currentChannelPosition = 0
        // Deletes the favourite at position 0, News One, from both the list and storage.
        tv.binding.includeShortEpg.buttonYellow.performClick()
        rule.waitFor("deleted") { tv.tvChannelAdapter.items.map { it.name } == listOf("Sport One") }
        assertEquals(listOf("Sport One"), rule.app.customTvRepository.databaseHandler.loadFav(0).map { it.name })

        // Green opens the EPG screen for the remaining favourite.
        tv.binding.includeShortEpg.buttonGreen.performClick()
        rule.waitForScreen(R.id.epgFragment)
        assertEquals("Sport One", rule.navController.currentBackStackEntry!!.arguments!!.getParcelable<ChannelItem>("epgChannel")!!.name)
        rule.activity.onBackPressedDispatcher.onBackPressed()
        rule.waitForScreen(R.id.tvFragment)
        tv = rule.screen()
        tv.binding.includeShortEpg.buttonRed.performClick()
        rule.waitForScreen(R.id.editChannelFragment)
    }

    @Test
    fun keysSwitchChannelsWithWrapAroundAndOpenTheLists() {
        // Back hides the lists; up then steps to channel 1 and down from 1 wraps to 15.
        rule.activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(View.GONE, tv.binding.tvChannelList.visibility)
        rule.key(KeyEvent.KEYCODE_DPAD_UP)
        rule.idle()
        assertEquals(View.VISIBLE, tv.binding.includeInfobar.infoBar.visibility)
        rule.advance(200)
        rule.waitFor("first channel") { playing.contains("/1.m3u8") }
        rule.key(KeyEvent.KEYCODE_DPAD_DOWN)
        // The info bar updates at once; playback of the new channel is checked after 200 ms.
        assertEquals("15", tv.binding.includeInfobar.infoNumber.text.toString())
        rule.advance(200)
        rule.waitFor("last channel") { playing.contains("/15.m3u8") }

        // Menu toggles the main menu, enter shows the channel list, and left shows the category
        // list and main menu.
        rule.key(KeyEvent.KEYCODE_MENU)
        assertEquals(View.VISIBLE, tv.binding.tvMainMenu.visibility)
        rule.key(KeyEvent.KEYCODE_MENU)
        assertEquals(View.GONE, tv.binding.tvMainMenu.visibility)
        rule.key(KeyEvent.KEYCODE_ENTER)
        assertEquals(View.VISIBLE, tv.binding.tvChannelList.visibility)
        rule.key(KeyEvent.KEYCODE_DPAD_LEFT)
        assertEquals(View.VISIBLE, tv.binding.tvCategoryList.visibility)
        assertEquals(View.VISIBLE, tv.binding.tvMainMenu.visibility)

        assertEquals("TV", (tv.binding.tvMainMenu.adapter.getView(0, null, null) as android.widget.TextView).text.toString())
        tv.binding.tvMainMenu.performItemClick(null, 0, 0)
        // The TV entry builds a new TvFragment instance while the destination stays the TV screen.
        rule.waitFor("new tv screen") { TvFragment.currentInstance !== tv }
        assertEquals(R.id.tvFragment, rule.destination)
    }

    @Test
    fun thePlayerCheckGivesAStoppedChannelFiveSecondsThenReplaysIt() {
        clickChannel(0)
        tv.vlcPlayer.stop()
        // The stopped channel stays stopped through 1.1 s of virtual time plus real time for
        // background work. It plays again once a further 4 s passes, just over five seconds in
        // all.
        rule.advance(1_100)
        Thread.sleep(500)
        rule.idle()
        assertFalse(tv.vlcPlayer.isPlaying)
        rule.advance(4_000)
        rule.waitFor("replayed") { tv.vlcPlayer.isPlaying }
        assertNotNull(tv.vlcPlayer.media)
    }

    @Test
    fun afterAPauseTheResumedScreenRebuildsItsPlayer() {
        clickChannel(0)
        val released = tv.vlcPlayer
        // Pausing releases the VLC player; resuming builds a new one that still plays a clicked
        // channel.
        rule.controller.pause().resume()
        rule.idle()
        assertTrue(released.isReleased)
        assertTrue(tv.vlcPlayer !== released)
        clickChannel(3)
    }

    @Test
    fun genreIndexesFallBackToTheFirstRow() {
        val genres = listOf(GenreItem("1", "News"), GenreItem("2", "Sport", categoryId = 7), GenreItem("news", "x"))
        assertEquals(0, tv.indexOfGenre("9", genres))
        assertEquals(2, tv.indexOfGenre("NEWS", genres))
        assertEquals(1, tv.indexOfGenreById(7, genres))
        assertEquals(0, tv.indexOfGenreById(3, genres))
    }
}
