package com.melvetia.mytv.repository

import app.db.dao.PortalDaoContract
import com.melvetia.mytv.api.StalkerApi
import com.melvetia.mytv.data.ChannelsState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/** The saved portals and the check that an address is a portal that answers. */
class PortalRepository(@JvmField val portalDao: PortalDaoContract, private val api: StalkerApi) {
    /** Success carries the portal's token; an error carries the portal's or the connection's message. */
    fun portalVerification(url: String): Flow<ChannelsState<String>> = flow {
        emit(ChannelsState.loading())
        emit(
            runCatching { api.handshake(url) }
                .fold({ ChannelsState.success(it) }, { ChannelsState.error(it.message ?: it.toString()) })
        )
    }.flowOn(Dispatchers.IO)

    /** The STB type this app logs in as, once the portal answers. */
    fun portalStbType(url: String): Flow<ChannelsState<String>> = flow {
        emit(runCatching { api.handshake(url) }.fold({ ChannelsState.success(STB_TYPE) }, { ChannelsState.error(it.message) }))
    }.flowOn(Dispatchers.IO)

    companion object {
        const val STB_TYPE = "MAG250"
    }
}
