/*
 * Pairs a channel with the TvFragment click listener that handles it.
 */
package app.tv.tasks

import com.melvetia.mytv.api.model.channel.ChannelItem
import com.melvetia.mytv.ui.tv.TvFragment

class ChannelFinishHolder(val item: ChannelItem, val outer: TvFragment.TvChannelClickListener)
