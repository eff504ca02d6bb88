/*
 * Adapts a list to a ListView with one TextView row per item. Subclasses change a row's text by
 * overriding text.
 */
package com.melvetia.mytv.ui.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.rednetapp.mytvpromax.R

/** A list of items shown as text rows; the row at selectedPosition is highlighted. */
open class BaseItemAdapter<T>(context: Context, var dataSource: List<T>) : BaseAdapter() {
    private val inflater = LayoutInflater.from(context)
    /**
     * -1 highlights no row. A change only shows when getView runs again for the affected rows.
     */
    @JvmField
    var selectedPosition = -1

    override fun getCount() = dataSource.size

    override fun getItem(position: Int): T = dataSource[position]

    /**
     * Ids are positions, so they do not stay fixed when dataSource changes.
     */
    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val row = (convertView ?: inflater.inflate(R.layout.item_text, parent, false)) as TextView
        row.text = text(position, getItem(position))
        // Recycled rows keep their old background, so it is set on every call to clear a stale
        // highlight.
        row.setBackgroundResource(if (position == selectedPosition) R.color.selected else android.R.color.transparent)
        return row
    }

    open fun text(position: Int, item: T) = item.toString()
}
