/*
 * Launches the app, waits a fixed time, then prints the current destination's resource name and
 * label and every visible text on it.
 */
package com.melvetia.mytv

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The README's start: the portal stand-in on 127.0.0.1, then the app from its launcher; prints what shows. */
@RunWith(RobolectricTestRunner::class)
class StartExample {
    @get:Rule
    val rule = AppRule()

    /**
     * Collects the non-blank texts of shown TextViews depth-first; Buttons are included because
     * they extend TextView.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() && view.isShown })
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun start() {
        println("portal stand-in: ${rule.portalUrl}")
        rule.launch()
        // Waits a fixed 100 rounds of idling and 20 ms sleeps, about two seconds, instead of a
        // condition, since whatever screen is reached gets printed.
        repeat(100) { rule.idle(); Thread.sleep(20) }
        val screen = rule.navController.currentDestination
        println("screen: ${rule.app.resources.getResourceEntryName(screen!!.id)} (${screen.displayName})")
        val fragment = rule.screen<androidx.fragment.app.Fragment>()
        // A dialog destination's texts live in its dialog window, not in the fragment's own view.
        val root = (fragment as? DialogFragment)?.dialog?.window?.decorView ?: fragment.requireView()
        texts(root).forEach { println("  $it") }
    }
}
