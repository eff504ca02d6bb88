/*
 * Marks the item as checked and tags it with the fragment's playlist id. It then inserts the item
 * into the database unless its type is "1", and insert failures are only logged.
 */
package app.tv.tasks

import app.common.extensions.playlistId
import timber.log.Timber

suspend fun channelFinishCoroutine(holder: ChannelFinishHolder) {
    holder.item.checked = true
    holder.item.playlistId = holder.outer.fragment.playlistId()

    if (!holder.item.type.equals("1")) {
        try {
            holder.outer.fragment.customTvViewModel.repository.databaseHandler.insertChannel(
                holder.item
            )
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}
