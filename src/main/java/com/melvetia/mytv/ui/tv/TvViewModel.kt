package com.melvetia.mytv.ui.tv

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.melvetia.mytv.api.model.channel.ChannelItem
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
    var isLoggedIn = false
    val loginResult = MutableLiveData<Resource<*>>()
    val loadResult = MutableLiveData<Resource<*>>()
    val genreList = MutableLiveData<Resource<GenreJs>>()
    val allChannels = MutableLiveData<List<ChannelItem>>()

    private fun step(resource: Resource<*>, load: (String) -> Unit): Flow<Resource<*>> = flow {
        val portalUrl = resource.data.toString()
        load(portalUrl)
        emit(Resource.success(portalUrl))
    }.flowOn(Dispatchers.IO)

    fun handleAuthResponse(resource: Resource<*>) = step(resource) {
        loginResult.postValue(Resource.success(repository.authorize(it)))
        isLoggedIn = true
    }

    fun handleServerInfoResponse(resource: Resource<*>) = step(resource) {
        loadResult.postValue(Resource.success(repository.serverInfo(it)))
    }

    fun handleChannelsResponse(resource: Resource<*>) = step(resource) {
        allChannels.postValue(repository.allChannels(it))
    }

    fun handleCategoriesResponse(resource: Resource<*>) = step(resource) {
        genreList.postValue(Resource.success(GenreJs(repository.genres(it))))
    }
}
