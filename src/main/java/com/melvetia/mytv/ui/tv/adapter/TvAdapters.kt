package com.melvetia.mytv.ui.tv.adapter

import android.content.Context
import com.melvetia.mytv.api.model.channel.ChannelItem
import com.melvetia.mytv.api.model.genre.GenreItem
import com.melvetia.mytv.api.model.shortepg.ShortEpgItem
import com.melvetia.mytv.ui.base.BaseItemAdapter

/**
 * Shows genre titles; updateGenres replaces the whole list.
 */
class GenreListAdapter(context: Context) : BaseItemAdapter<GenreItem>(context, ArrayList()) {
    val items get() = dataSource

    fun updateGenres(genres: List<GenreItem>) {
        // Copies the list, so later changes to the caller's list don't reach the adapter.
        dataSource = ArrayList(genres)
        notifyDataSetChanged()
    }

    override fun text(position: Int, item: GenreItem) = item.title
}

open class ChannelListAdapter(context: Context) : BaseItemAdapter<ChannelItem>(context, ArrayList()) {
    val items get() = dataSource

    fun updateChannels(channels: List<ChannelItem>) {
        dataSource = ArrayList(channels)
        notifyDataSetChanged()
    }

    /**
     * Numbers rows from 1: position 0 shows "1  " followed by the name.
     */
    override fun text(position: Int, item: ChannelItem) = "${position + 1}  ${item.name}"
}

class ShortEpgAdapter(context: Context) : BaseItemAdapter<ShortEpgItem>(context, ArrayList()) {
    fun updateItems(items: List<ShortEpgItem>) {
        dataSource = items
        notifyDataSetChanged()
    }

    /**
     * Shows characters 11 to 15 of the time, which is the HH:mm part when the time is laid out as
     * yyyy-MM-dd HH:mm:ss.
     */
    override fun text(position: Int, item: ShortEpgItem) = "${item.time.substring(11, 16)}  ${item.name}"
}
