/*
 * Shows each saved portal as a plain one-line list row.
 */
package com.melvetia.mytv.ui.login.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.melvetia.mytv.db.entity.Portal

/** Lists the saved portals by name. */
class PortalAdapter(context: Context, @JvmField val portals: List<Portal>) :
    ArrayAdapter<Portal>(context, android.R.layout.simple_list_item_1, portals) {
    /**
     * The base ArrayAdapter inflates or recycles the row, and then its text is replaced with the
     * portal's name. The cast holds because simple_list_item_1 is a single TextView.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        super.getView(position, convertView, parent).also {
            (it as android.widget.TextView).text = portals[position].name
        }
}
