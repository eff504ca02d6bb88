/*
 * Holds live-TV state for the current portal and fetches it through TvRepository. Each handle*
 * step takes the previous step's Resource, whose data is the portal address. It stores that
 * address in portalUrl, runs its request on IO, posts the result to its LiveData and emits a
 * success carrying the address for the next step. The load-based getters run a request as LiveData
 * and post to isConnected whether it succeeded. getChannels, getShortEpg and loadRecentChannels
 * use the stored portalUrl, so a step or caller must have set it first.
 */
package com.melvetia.mytv.ui.tv

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.melvetia.mytv.api.model.channel.ChannelItem
import com.melvetia.mytv.api.model.channel.Channels
import com.melvetia.mytv.api.model.channel.ChannelsJs
import com.melvetia.mytv.api.model.channel.ChannelsPage
import com.melvetia.mytv.api.model.genre.GenreJs
import com.melvetia.mytv.data.Resource
import com.melvetia.mytv.repository.TvRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Live TV of the current portal, shared in the stalker_navigation graph. The loading screen chains the
 * handle* steps; each passes the portal address on and fails (throws) when the portal does.
 */
class TvViewModel(val repository: TvRepository) : ViewModel() {
    /**
     * Becomes true only after handleAuthResponse's authorize returns.
     */
    var isLoggedIn = false
    val loginResult = MutableLiveData<Resource<*>>()
    val loadResult = MutableLiveData<Resource<*>>()
    val genreList = MutableLiveData<Resource<GenreJs>>()
    val channels = MutableLiveData<Channels>()
    val recentChannels = MutableLiveData<List<ChannelItem>?>()
    val isConnected = MutableLiveData<Boolean?>()
    var isCategoryListSet = false
    var portalUrl = ""

    /**
     * Any step can follow any other, because each passes the address it received on unchanged.
     */
    private fun step(resource: Resource<*>, load: (String) -> Unit): Flow<Resource<*>> = flow {
        // Uses the data's string form; data that is null becomes the text "null".
        val portalUrl = resource.data.toString()
        this@TvViewModel.portalUrl = portalUrl
        load(portalUrl)
        // If load throws, the flow ends before this emit and the exception reaches the collector,
        // so later steps never run.
        emit(Resource.success(portalUrl))
    }.flowOn(Dispatchers.IO)

    /**
     * Authorizes, posts the answer as a success to loginResult, then marks the session logged in.
     */
    fun handleAuthResponse(resource: Resource<*>) = step(resource) {
        loginResult.postValue(Resource.success(repository.authorize(it)))
        isLoggedIn = true
    }

    fun handleServerInfoResponse(resource: Resource<*>) = step(resource) {
        loadResult.postValue(Resource.success(repository.serverInfo(it)))
    }

    /**
     * Loads every channel and wraps them as a single page.
     */
    fun handleChannelsResponse(resource: Resource<*>) = step(resource) {
        channels.postValue(Channels(ChannelsJs(ChannelsPage(items = repository.allChannels(it)))))
    }

    fun handleCategoriesResponse(resource: Resource<*>) = step(resource) {
        genreList.postValue(Resource.success(GenreJs(repository.genres(it))))
    }

    /** A portal request as LiveData; isConnected tells whether the portal answered. */
    private fun <T> load(request: () -> T): LiveData<T> = liveData(Dispatchers.IO) {
        // The request's exceptions are caught here, so a failure emits nothing and only posts
        // false to isConnected.
        val result = runCatching(request)
        isConnected.postValue(result.isSuccess)
        result.onSuccess { emit(it) }
    }

    fun getGenres(portalUrl: String) = load {
        // Also posted to genreList, so that list's observers see the same result.
        Resource.success(GenreJs(repository.genres(portalUrl))).also { genreList.postValue(it) }
    }

    /**
     * Uses the stored portalUrl rather than taking an address.
     */
    fun getChannels(categoryId: String) =
        load { Resource.success(Channels(ChannelsJs(repository.channelsOfGenre(portalUrl, categoryId)))) }

    fun getAllChannels(portalUrl: String) =
        load { Channels(ChannelsJs(ChannelsPage(items = repository.allChannels(portalUrl)))).also { channels.postValue(it) } }

    fun getShortEpg(channelId: String) = load { repository.shortEpg(portalUrl, channelId) }

    fun loadRecentChannels(genreId: String) {
        // The request runs on the calling thread. A failure posts null, and isCategoryListSet is
        // set either way.
        recentChannels.postValue(runCatching { repository.channelsOfGenre(portalUrl, genreId).items }.getOrNull())
        isCategoryListSet = true
    }

    fun resolveUrl(portalUrl: String, url: String) = repository.createLink(portalUrl, url)
}
