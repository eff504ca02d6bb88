/*
 * Exposes Kotlin fragment extensions to Java as static methods.
 */
package com.melvetia.common.utils

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.fragment.findNavController
import com.melvetia.mytv.extensions.prefsName
import com.melvetia.mytv.extensions.show

/** Fragment helpers as Java calls them; the last argument of goToNextFragment is the defaults mask. */
object FragmentUtils {
    /**
     * Returns the extension's result typed as Any.
     */
    @JvmStatic
    fun portalPrefsName(fragment: Fragment): Any = fragment.prefsName()

    /**
     * Passes the action id, arguments, options and extras straight to the fragment's
     * NavController.
     */
    @JvmStatic
    fun goToNextFragment(
        fragment: Fragment, actionId: Int, bundle: Bundle?, navOptions: NavOptions?, extras: Navigator.Extras?, mask: Int
    ) = fragment.findNavController().navigate(actionId, bundle, navOptions, extras)

    @JvmStatic
    fun makeVisible(view: View) = view.show()
}
