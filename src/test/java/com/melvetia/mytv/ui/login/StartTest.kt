/*
 * End-to-end start-up tests driven through AppRule. With no stored portal the app shows the
 * addPortal dialog, and adding the local portal saves it and reaches tvFragment. An address that
 * cannot be reached only produces a toast. A stored portal goes straight to the loading screen,
 * which retries and repairs settings, and back on that screen closes the app.
 */
package com.melvetia.mytv.ui.login

import android.view.View
import androidx.room.CoroutinesRoom
import com.melvetia.mytv.AppRule
import com.melvetia.mytv.db.dao.SavePortalCallable
import com.melvetia.mytv.db.entity.Portal
import com.melvetia.mytv.ui.loading.LoadingFragment
import com.melvetia.mytv.ui.login.addportal.AddPortalFragment
import com.rednetapp.mytvpromax.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule
    val rule = AppRule()

    private fun dialog(): AddPortalFragment = rule.screen()

    /**
     * Reads name, url and is_active as text, so an active flag reads "1".
     */
    private fun portalRows() = rule.app.database.openHelper.readableDatabase.query("SELECT name, url, is_active FROM portal")
        .use { c -> generateSequence { if (c.moveToNext()) listOf(c.getString(0), c.getString(1), c.getString(2)) else null }.toList() }

    @Test
    fun firstStartAsksForAPortalNamedAfterTheCount() {
        rule.launch()
        rule.waitForScreen(R.id.addPortal)
        // First start writes portal uid "0" into MYTV; the per-portal settings here are read from
        // file "0".
        assertEquals("0", rule.prefs("MYTV").getString("portal_uid", null))
        val binding = dialog().portalViewModelBinding
        // The name field is filled asynchronously, so the test waits instead of reading it at
        // once.
        rule.waitFor("portal name") { binding.etPortalName.text.toString() == "Portal 1" }
        assertEquals("http://", binding.etPortalUrl.text.toString())
        val mac = rule.app.deviceRepository.mac
        // The MAC must be six upper-case hex pairs joined by colons, such as 00:1A:79:00:00:01. On
        // failure, the assertion message is the MAC itself.
        assertTrue(mac, mac.matches(Regex("([0-9A-F]{2}:){5}[0-9A-F]{2}")))
        // a portal saved meanwhile makes the suggestion "Portal 2"
        runBlocking { CoroutinesRoom.execute(rule.app.database, true, SavePortalCallable(rule.app.database.portalDao,
            Portal(null, "Portal 1", "http://x/c/", "", "", true, true))) }
        rule.waitFor("portal 2") { binding.etPortalName.text.toString() == "Portal 2" }
    }

    @Test
    fun addingAPortalSavesItAndLoadsTheTvScreen() {
        rule.launch()
        rule.waitForScreen(R.id.addPortal)
        val binding = dialog().portalViewModelBinding
        rule.waitFor("url field") { binding.etPortalUrl.text.toString() == "http://" }
        binding.etPortalUrl.setText(rule.portalUrl)
        binding.btnAdd.performClick()
        rule.waitForScreen(R.id.tvFragment)
        assertEquals(listOf(listOf("Portal 1", rule.portalUrl, "1")), portalRows())
        assertEquals("\"${rule.portalUrl}\"", rule.prefs("0").getString("portal_url", null))
        // the loading screen wrote the defaults
        assertEquals("\"VLCPLAYER\"", rule.prefs("0").getString("select_player", null))
        assertEquals("\"6969\"", rule.prefs("MYTV").getString("adult_pin", null))
        assertEquals("-99", rule.prefs("0").getString("last_fav_tv_category_id", null))
    }

    @Test
    fun anUnreachablePortalToastsTheErrorAndSavesNothing() {
        rule.launch()
        rule.waitForScreen(R.id.addPortal)
        val binding = dialog().portalViewModelBinding
        rule.waitFor("url field") { binding.etPortalUrl.text.toString() == "http://" }
        binding.etPortalUrl.setText("http://127.0.0.1:1/c/")
        binding.btnAdd.performClick()
        // Any toast text means the error was shown; its wording is only checked for being
        // non-blank.
        rule.waitFor("toast") { ShadowToast.getTextOfLatestToast() != null }
        assertTrue(ShadowToast.getTextOfLatestToast().isNotBlank())
        rule.idle()
        // After the error the app stays on addPortal, and the portal table stays empty.
        assertEquals(R.id.addPortal, rule.destination)
        assertEquals(emptyList<Any>(), portalRows())
    }

    @Test
    fun storedPortalGoesStraightToLoadingWhichFailsRetriesAndKeepsValidSettings() {
        rule.storePortal("http://127.0.0.1:1/c/")
        // tv_fav_mode holds valid JSON (true) and last_channel_position does not; loading keeps
        // the first and replaces the second with "0".
        rule.prefs("0").edit().putString("tv_fav_mode", "true").putString("last_channel_position", "oops").commit()
        rule.launch()
        rule.waitForScreen(R.id.loadingFragment)
        val loading: LoadingFragment = rule.screen()
        // The wait calls state 1 the failure state. In that state the retry button is visible and
        // the mac field shows the device MAC.
        rule.waitFor("failure state") { loading.binding.state == 1 }
        assertEquals(View.VISIBLE, loading.binding.btnRetry.visibility)
        assertEquals(rule.app.deviceRepository.mac, loading.binding.mac.text.toString())
        assertEquals("true", rule.prefs("0").getString("tv_fav_mode", null))
        assertEquals("0", rule.prefs("0").getString("last_channel_position", null))

        // Retry reaches the TV screen only after the stored URL changes, so it reads portal_url
        // again instead of reusing the first attempt's URL.
        rule.storePortal(rule.portalUrl)
        loading.binding.btnRetry.performClick()
        rule.waitForScreen(R.id.tvFragment)
    }

    @Test
    fun backOnTheLoadingScreenClosesTheApp() {
        rule.storePortal("http://127.0.0.1:1/c/")
        rule.launch()
        rule.waitForScreen(R.id.loadingFragment)
        // Back on the loading screen finishes the activity instead of going to another screen.
        rule.activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(rule.activity.isFinishing)
    }
}
