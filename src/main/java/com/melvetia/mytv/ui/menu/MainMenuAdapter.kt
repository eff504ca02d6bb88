package com.melvetia.mytv.ui.menu

import android.content.Context
import com.melvetia.mytv.ui.base.BaseItemAdapter

/** A screen of the main menu and the navigation action that opens it. */
data class MainMenuItem(val title: String, val actionId: Int)

class MainMenuAdapter(context: Context, items: List<MainMenuItem>) : BaseItemAdapter<MainMenuItem>(context, items) {
    override fun text(position: Int, item: MainMenuItem) = item.title
}
