/*
 * Runs ClearSeriesFavoritesAction on the series view model's favorite DAO, for the playlist id
 * that FragmentUtils reads from this fragment.
 */
package ui.settings.clearhistory

import androidx.room.CoroutinesRoom
import app.common.fragment.utils.FragmentUtils
import app.db.dao.ClearSeriesFavoritesAction
import com.melvetia.mytv.ui.settings.recentlywatch.ClearWatchHistoryFragment

suspend fun ClearWatchHistoryFragment.clearSeriesFavorites() {
    val viewModel = seriesViewModel
    val playListId = FragmentUtils.getPlaylistId(this)
    val dao = viewModel.repository.favoriteDao
    // Passing true makes Room run the action inside one transaction on the DAO's database.
    CoroutinesRoom.execute(dao.db, true, ClearSeriesFavoritesAction(dao, playListId))
}
