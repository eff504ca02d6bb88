/*
 * Exposes a fragment's prefsName() result through an object method, getPlaylistId.
 */
package app.common.fragment.utils

import androidx.fragment.app.Fragment
import com.melvetia.mytv.extensions.prefsName

object FragmentUtils {
    fun getPlaylistId(fragment: Fragment) = fragment.prefsName()
}
