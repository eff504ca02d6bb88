/*
 * Short aliases over com.melvetia.mytv extensions: each function only forwards to one of them, so
 * all behaviour lives in those targets.
 */
package app.common.util.ext

import android.os.Bundle
import android.view.View
import android.widget.ListView
import androidx.fragment.app.Fragment
import com.melvetia.mytv.extensions.hide
import com.melvetia.mytv.extensions.prefsName
import com.melvetia.mytv.extensions.show
import com.melvetia.mytv.utils.scrollToSelection
import kotlinx.coroutines.CoroutineScope
import com.melvetia.mytv.extensions.navigateTo as navigate

fun Fragment.activeProfileId() = prefsName()
fun View.gone() = hide()
fun View.visible() = show()
/**
 * bundle defaults to null, so callers may pass only the action id.
 */
fun Fragment.navigateTo(actionId: Int, bundle: Bundle? = null) = navigate(actionId, bundle)
/**
 * The receiving scope is passed on as the first argument.
 */
fun CoroutineScope.scrollTo(list: ListView, position: Int) = scrollToSelection(this, list, position)
