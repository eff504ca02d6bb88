package com.melvetia.mytv.repository

import com.melvetia.mytv.api.StalkerApi
import com.melvetia.mytv.data.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/** Logging in starts from the portal's API address; the handshake follows in TvViewModel.handleAuthResponse. */
class LoginRepository(private val api: StalkerApi) {
    fun login(portalUrl: String): Flow<Resource<String>> = flowOf(Resource.success(api.apiUrl(portalUrl)))
}
