/*
 * Runs once a portal has been verified. It stores the portal, records the portal's address under
 * the current preferences name, and then, on the main thread, replaces the add-portal dialog with
 * the loading screen.
 */
package com.melvetia.mytv.ui.login.addportal

import androidx.navigation.fragment.findNavController
import com.melvetia.mytv.data.ChannelsState
import com.melvetia.mytv.db.entity.Portal
import com.melvetia.mytv.extensions.prefsName
import com.melvetia.mytv.utility.prefs.getPreferences
import com.melvetia.mytv.utility.prefs.json
import com.rednetapp.mytvpromax.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/** Saves the verified portal, makes its address the current portal's portal_url and goes on to loading. */
class SavePortalCoroutine(
    private val owner: AddPortalFragment,
    private val state: ChannelsState<Portal>,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The state must carry its portal; a state without data throws here.
        val portal = state.data!!
        owner.getPortalViewModel().savePortal(portal)
        // The address is stored JSON-encoded, so any reader must decode it with the same json
        // instance, as VodFragment's read does.
        getPreferences(owner.prefsName().toString(), owner.requireContext()).edit()
            .putString("portal_url", json.encodeToString(portal.url)).apply()
        // Navigation touches the UI, so it runs on the main thread whatever dispatcher ran the
        // save.
        withContext(Dispatchers.Main) {
            val navController = owner.findNavController()
            // Popping the dialog first makes the login screen current again, and that is where
            // action_loginFragment_to_loadingFragment starts.
            navController.popBackStack()
            navController.navigate(R.id.action_loginFragment_to_loadingFragment)
        }
    }
}
