package com.melvetia.mytv.extensions

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.melvetia.mytv.utility.prefs.getPreferences
import com.melvetia.mytv.utility.prefs.json

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun Fragment.navigateTo(actionId: Int, bundle: Bundle? = null) = findNavController().navigate(actionId, bundle)

/** The current portal's id (portal_uid in "MYTV"); it names the portal's settings file. */
fun Fragment.prefsName(): Long =
    json.decodeFromString<Long>(getPreferences("MYTV", requireContext()).getString("portal_uid", "0")!!)
