/*
 * A JUnit rule that starts a PortalServer before each test, stops it after, and drives the
 * Robolectric app. Tests store a portal URL with storePortal, call launch, then poll with waitFor
 * or waitForScreen. Main-thread tasks run only when idle is called, while background work runs on
 * real threads, so waiting has to do both. activity, key, navController and screen need launch to
 * have run first.
 */
package com.melvetia.mytv

import android.content.Context
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.melvetia.mytv.utility.prefs.json
import com.rednetapp.mytvpromax.R
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import portal.PortalServer

/** Runs the portal stand-in on 127.0.0.1 and starts the app as its launcher would. */
class AppRule : ExternalResource() {
    val server = PortalServer()
    val portalUrl get() = server.baseUrl + "/c/"
    val app get() = RuntimeEnvironment.getApplication() as MyTvApp
    lateinit var controller: ActivityController<MainActivity>
    val activity get() = controller.get()

    override fun before() {
        server.start()
    }

    override fun after() {
        server.stop()
    }

    fun prefs(name: String) = app.getSharedPreferences(name, Context.MODE_PRIVATE)

    /**
     * Writes the URL into preference file "0" as JSON text with quotes, the form the app reads.
     * commit is synchronous, so the value is stored before launch reads it.
     */
    fun storePortal(url: String) = prefs("0").edit().putString("portal_url", json.encodeToString(url)).commit()

    fun launch(): MainActivity {
        // setup takes the activity through create, start and resume; idle then runs the
        // main-thread tasks those steps posted.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        return activity
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Moves the clock on: timers and delays that are due run. */
    fun advance(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms))

    /**
     * Sends only a key-down event, with no key-up.
     */
    fun key(code: Int) = activity.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, code))

    /** Lets the main looper and the app's background work run until the condition holds. */
    fun waitFor(what: String, timeoutMs: Long = 15_000, condition: () -> Boolean) {
        // The deadline uses wall-clock time. Each round runs due main-thread tasks, checks the
        // condition, then sleeps 10 ms so background threads can progress.
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(10)
        }
    }

    val navController get() = (activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController
    val destination get() = navController.currentDestination?.id

    fun waitForScreen(id: Int) = waitFor("screen ${RuntimeEnvironment.getApplication().resources.getResourceEntryName(id)}") { destination == id }

    /**
     * The last child fragment of the nav host is the current destination, dialog destinations
     * included. The cast is unchecked, so a wrong T fails only where the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Fragment> screen(): T = (activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment)
        .childFragmentManager.fragments.last() as T
}
