/*
 * Shows one category's channels for the current playlist. It builds a new adapter from
 * loadGenreChannels, installs it on the channel list, highlights genrePosition in the category
 * list, and stores the position and category id as JSON strings in the playlist's preferences.
 */
package app.tv.tasks

import app.common.extensions.playlistId
import app.tv.tasks.adapter.GenreListAdapter
import app.utils.prefs.getPreferences
import app.utils.prefs.json
import com.melvetia.mytv.api.model.genre.GenreItem
import com.melvetia.mytv.ui.tv.TvFragment
import kotlinx.serialization.builtins.serializer

suspend fun favCategoryLoadCoroutine(
    outer: TvFragment.FavTvCategoryClickListener,
    genre: GenreItem,
    genrePosition: Int
) {
    val tvModel = outer.fragment.customTvViewModel
    // A null categoryId throws here, before any UI or preference change.
    val genreList = tvModel.loadGenreChannels(
        outer.fragment.playlistId(),
        genre.categoryId!!
    )
    outer.fragment.tvChannelAdapter = GenreListAdapter(outer.fragment.requireContext(), genreList)
    outer.fragment.binding.tvChannelList.adapter = outer.fragment.tvChannelAdapter
    outer.fragment.categoryAdapter.selectedPosition = genrePosition
    outer.fragment.categoryAdapter.notifyDataSetChanged()

    // These are the same keys the favourite category click writes, so each path overwrites the
    // other's saved selection.
    getPreferences(outer.fragment.playlistId().toString(), outer.fragment.requireContext()).edit().putString("last_fav_tv_category_position", json.encodeToString(Int.serializer(), genrePosition)).apply()
    getPreferences(
        outer.fragment.playlistId().toString(),
        outer.fragment.requireContext()
    ).edit().putString(
        "last_fav_tv_category_id", json.encodeToString(Long.serializer(), genre.categoryId!!)
    ).apply()
}
