package app.tv.tasks.adapter

import android.content.Context
import com.melvetia.mytv.api.model.channel.ChannelItem
import com.melvetia.mytv.api.model.genre.GenreItem
import com.melvetia.mytv.ui.tv.adapter.ChannelListAdapter

/** The older tasks' channel list adapter: favourite genres (by title) or channels. */
class GenreListAdapter(context: Context, items: List<Any?>) : ChannelListAdapter(context) {
    init {
        updateChannels(items.map { it as? ChannelItem ?: ChannelItem(name = (it as GenreItem?)?.title) })
    }
}
