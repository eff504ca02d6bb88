/*
 * Handles a click on a favourite category. It loads favourites for the current playlist, shows the
 * playlist's favourite genres through a new list adapter and highlights the clicked category. It
 * then saves the position and the category id as JSON strings in the playlist's preferences.
 */
package app.tv.tasks

import app.common.extensions.playlistId
import app.tv.tasks.adapter.GenreListAdapter
import app.utils.prefs.getPreferences
import app.utils.prefs.json
import com.melvetia.mytv.api.model.genre.GenreItem
import com.melvetia.mytv.ui.tv.TvFragment
import kotlinx.serialization.builtins.serializer

suspend fun favCategoryClickCoroutine(
    outer: TvFragment.FavTvCategoryClickListener,
    position: Int,
    genre: GenreItem
) {
    val tvModel = outer.fragment.customTvViewModel
    val playlistId = outer.fragment.playlistId()
    // loadFav runs before loadFavoriteGenres, and its return value is not used here.
    tvModel.repository.databaseHandler.loadFav(playlistId)
    val genreList: List<GenreItem?> = tvModel.loadFavoriteGenres(playlistId)
    outer.fragment.tvChannelAdapter = GenreListAdapter(outer.fragment.requireContext(), genreList)
    outer.fragment.binding.tvChannelList.adapter = outer.fragment.tvChannelAdapter
    outer.fragment.categoryAdapter.selectedPosition = position
    outer.fragment.categoryAdapter.notifyDataSetChanged()

    getPreferences(outer.fragment.playlistId().toString(), outer.fragment.requireContext())
        .edit()
        .putString(
            "last_fav_tv_category_position",
            json.encodeToString(Int.serializer(), position)
        )
        .apply()
    // genre.categoryId!! throws on a null id after the position has already been saved.
    getPreferences(outer.fragment.playlistId().toString(), outer.fragment.requireContext())
        .edit()
        .putString(
            "last_fav_tv_category_id",
            json.encodeToString(Long.serializer(), genre.categoryId!!)
        )
        .apply()
}
