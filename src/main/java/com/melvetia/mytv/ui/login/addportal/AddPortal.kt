package com.melvetia.mytv.ui.login.addportal

import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.melvetia.mytv.data.ChannelsState
import com.melvetia.mytv.db.entity.Portal
import com.melvetia.mytv.ui.login.PortalViewModel
import kotlinx.coroutines.launch

/** The add button: checks the typed address and posts the outcome, the new portal or the error, as portalsResult. */
fun PortalViewModel.addPortal() {
    val name = portalName.value.orEmpty()
    val url = portalUrl.value.orEmpty().trim()
    viewModelScope.launch {
        verifyPortalUrl(url).asFlow().collect { state ->
            portalsResult.value = when (state.type) {
                ChannelsState.Type.SUCCESS -> ChannelsState.success(Portal(null, name, url, "", url, true, true))
                else -> ChannelsState(state.type, state.message, null)
            }
        }
    }
}
