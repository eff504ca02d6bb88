/*
 * Static entry points for Java code: navigate hands its six arguments unchanged to the aliased
 * goToNextFragment, and getPortalId returns prefsName() typed as Any.
 */
package app.common.ui.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import com.melvetia.mytv.extensions.prefsName
import com.melvetia.common.utils.FragmentUtils as Utils

object FragmentUtils {
    @JvmStatic
    fun navigate(fragment: Fragment, actionId: Int, bundle: Bundle?, options: NavOptions?, extras: Navigator.Extras?, mask: Int) =
        Utils.goToNextFragment(fragment, actionId, bundle, options, extras, mask)

    @JvmStatic
    fun getPortalId(fragment: Fragment): Any = fragment.prefsName()
}
