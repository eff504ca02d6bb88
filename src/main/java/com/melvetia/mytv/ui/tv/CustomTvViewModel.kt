/*
 * Reads and writes a portal's own TV data in the local database: favourite channels by category,
 * and recently watched channels stored as channels under the pseudo-category RECENT. Categories
 * come as LiveData that is rebuilt whenever tv_genre changes and that always starts with a RECENT
 * entry. The other reads are one-shot calls on the IO dispatcher.
 */
package com.melvetia.mytv.ui.tv

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.room.CoroutinesRoom
import app.db.dao.GenreQueryCallable
import app.db.dao.SharedStatementCallable
import com.melvetia.mytv.api.model.channel.ChannelItem
import com.melvetia.mytv.api.model.genre.GenreItem
import com.melvetia.mytv.repository.CustomTvRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Favourite categories and channels and the recently watched channels (category -99) of a portal. */
class CustomTvViewModel(val repository: CustomTvRepository) : ViewModel() {
    private val db = repository.db
    private val handler = repository.databaseHandler

    suspend fun addRecentlyWatchedChannel(userId: Long, channel: ChannelItem) {
        // Inserts a new row: a null localId leaves the id to the database, and the copy is filed
        // under the user and RECENT with the recent flag set.
        handler.insertChannel(channel.copy(localId = null, playlistId = userId, favCategoryId = RECENT, isRecentlyWatch = true))
        // Runs the DAO's recent-cleanup statement for the user in a transaction. It comes after
        // the insert, so it sees the new row.
        CoroutinesRoom.execute(db, true, SharedStatementCallable(db, repository.channelDao.recentCleanupStatement, userId))
    }

    /**
     * Deletes by the row's local id; lists already emitted are not updated.
     */
    suspend fun deleteFavoriteChannel(localId: Long) = repository.channelDao.deleteChannel(localId)

    suspend fun getRecentlyWatchedChannels(userId: Long) = withContext(Dispatchers.IO) { handler.channels(userId, true) }

    /** Read once: the TV screen removes a deleted favourite from its list itself. */
    fun getFavoriteChannels(userId: Long, favCategoryId: Long): LiveData<List<ChannelItem>> =
        liveData(Dispatchers.IO) { emit(handler.channels(userId, false, favCategoryId)) }

    /**
     * Room recomputes the list whenever tv_genre is invalidated; the false means the query runs
     * outside a transaction.
     */
    fun getCategories(userId: Long): LiveData<List<GenreItem>> =
        db.invalidationTracker.createLiveData(arrayOf("tv_genre"), false) {
            // Example: with favourite genres A and B the list is [Recent, A, B], and the first
            // entry uses -99 as both its id string and its categoryId.
            listOf(GenreItem(RECENT.toString(), repository.recentTitle, categoryId = RECENT)) + favoriteGenres(userId)
        }

    /**
     * Runs the query on the calling thread. The LiveData above computes it on Room's executor, and
     * loadFavoriteGenres switches to IO.
     */
    private fun favoriteGenres(userId: Long): List<GenreItem> =
        @Suppress("UNCHECKED_CAST")
        (GenreQueryCallable(repository.genreDao, repository.genreDao.categoriesQuery(userId)).call() as List<GenreItem>)

    suspend fun loadFavoriteGenres(playlistId: Long): List<GenreItem?> =
        withContext(Dispatchers.IO) { favoriteGenres(playlistId) }

    suspend fun loadGenreChannels(playlistId: Long, favCategoryId: Long) =
        withContext(Dispatchers.IO) { handler.channels(playlistId, false, favCategoryId) }

    companion object {
        /**
         * Marks the recently watched pseudo-category, both on stored channel rows and on the first
         * category entry.
         */
        const val RECENT = -99L
    }
}
