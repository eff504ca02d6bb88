package com.melvetia.mytv.dialog

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar

/** Shows a spinner in the middle of the given view (a ViewGroup). */
class ProgressHelper(private val view: View) {
    private val progressBar = ProgressBar(view.context)

    fun show() {
        if (progressBar.parent == null) {
            (view as ViewGroup).addView(progressBar, FrameLayout.LayoutParams(-2, -2, Gravity.CENTER))
        }
        progressBar.visibility = View.VISIBLE
    }
}
