/*
 * Builds a row of two buttons in a LinearLayout made in code, so no layout file is inflated.
 */
package com.melvetia.mytv.ui.web

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import com.melvetia.mytv.ui.login.BaseFragment
import com.rednetapp.mytvpromax.R
import unnamed.WebSelectionClickListener

/** Web selection: a server by its code, or the server list. */
class WebSelectionFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply {
            // The list order fixes each button's index: 0 is the server-code button and 1 is the
            // servers button. That index is passed, with the fragment, to
            // WebSelectionClickListener, so reordering the list changes what each button opens.
            listOf(R.string.server_code, R.string.servers).forEachIndexed { index, text ->
                addView(Button(context).apply { setText(text); setOnClickListener(WebSelectionClickListener(index, this@WebSelectionFragment)) })
            }
        }
}
