/*
 * Re-exports extension functions and preference helpers from other packages under this package's
 * names. It also adds small UI helpers: a loaded slide-up animation, a list scroll run on the main
 * thread, a short toast and a numeric PIN dialog. SharedPrefs and PinDialog read through the same
 * getPreferences and Json as the prefs package, so values written elsewhere as JSON text decode
 * here unchanged.
 */
package com.melvetia.mytv.utils

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.ListView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.rednetapp.mytvpromax.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.melvetia.mytv.extensions.hide as hideView
import com.melvetia.mytv.extensions.navigateTo as navigate
import com.melvetia.mytv.extensions.prefsName
import com.melvetia.mytv.extensions.show as showView
import com.melvetia.mytv.utility.prefs.getPreferences as preferences
import com.melvetia.mytv.utility.prefs.json as sharedJson

/** The settings of com.melvetia.mytv.utility.prefs under the name the TV screen uses. */
object SharedPrefs {
    fun getPreferences(name: String, context: Context) = preferences(name, context)
    /**
     * This is a getter, not a stored field, so each read returns the prefs package's single Json
     * instance.
     */
    val json get() = sharedJson
}

fun View.hide() = hideView()
fun View.show() = showView()
fun Fragment.navigateTo(actionId: Int, bundle: Bundle? = null) = navigate(actionId, bundle)
fun Fragment.userId() = prefsName()

/** The labels of the red, green, yellow and blue buttons. */
data class MenuTitles(val red: String, val green: String, val yellow: String, val blue: String)

class Animations(context: Context) {
    val slideUp: Animation = AnimationUtils.loadAnimation(context, R.anim.slide_up)
}

fun scrollToSelection(scope: CoroutineScope, list: ListView, position: Int) {
    // Runs on Dispatchers.Main because a ListView must be touched on the main thread; callers
    // working in IO coroutines can pass their own scope.
    scope.launch(Dispatchers.Main) { list.setSelection(position) }
}

fun Fragment.toast(message: String) = Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()

/** Asks for the adult PIN, adult_pin in "MYTV". */
class PinDialog(context: Context) : Dialog(context) {
    class Binding(val pin: EditText)

    val binding = Binding(EditText(context).apply {
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        setHint(R.string.pin)
    })

    init {
        setTitle(R.string.pin)
        setContentView(binding.pin)
    }

    // adult_pin holds JSON text: the stored "6969", quotes included, decodes to 6969 before the
    // exact comparison. If the key was never written, the empty default is not valid JSON and
    // decoding throws.
    fun isPinCorrect(pin: String) =
        pin == sharedJson.decodeFromString<String>(preferences("MYTV", context).getString("adult_pin", "")!!)
}

/**
 * Returns the dialog already shown, so the caller can read binding.pin and check it with
 * isPinCorrect.
 */
fun Fragment.showPinDialog() = PinDialog(requireContext()).also { it.show() }
