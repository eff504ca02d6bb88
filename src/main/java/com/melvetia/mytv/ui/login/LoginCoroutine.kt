package com.melvetia.mytv.ui.login

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.melvetia.common.utils.FragmentUtils
import com.melvetia.mytv.MyTvApp
import com.rednetapp.mytvpromax.R
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The login screen's start: shows the device's MAC, goes to loading when a portal is stored, and otherwise opens
 * the add-portal dialog.
 */
class LoginCoroutine(
    private val fragment: LoginFragment,
    flavor: String,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.mac = (fragment.requireContext().applicationContext as MyTvApp).deviceRepository.mac
        fragment.binding.setMac(fragment.mac)
        fragment.checkPortalUrl()
        if (fragment.findNavController().currentDestination?.id == R.id.loginFragment) {
            FragmentUtils.goToNextFragment(
                fragment, R.id.action_loginFragment_to_addPortal, bundleOf("mac" to fragment.mac), null, null, 12
            )
        }
    }
}
