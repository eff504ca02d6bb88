/*
 * Holds the main menu as LiveData that is already in the success state. It has six entries with
 * localized titles, each paired with a navigation action, in the order TV, VOD, series, radio, web
 * and settings. uiState returns this same LiveData, not a copy.
 */
package com.melvetia.mytv.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.melvetia.mytv.data.Resource
import com.melvetia.mytv.ui.menu.MainMenuItem
import com.rednetapp.mytvpromax.R

/** What all screens share: the main menu, TV first. */
class GeneralViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * The settings entry navigates to the clear-watch-history destination.
     */
    val mainMenuItems = MutableLiveData<Resource<List<MainMenuItem>>>(
        Resource.success(listOf(
            MainMenuItem(application.getString(R.string.menu_tv), R.id.action_global_tvFragment),
            MainMenuItem(application.getString(R.string.menu_vod), R.id.action_global_vodFragment),
            MainMenuItem(application.getString(R.string.menu_series), R.id.action_global_seriesFragment),
            MainMenuItem(application.getString(R.string.menu_radio), R.id.action_global_radioFragment),
            MainMenuItem(application.getString(R.string.menu_web), R.id.action_global_webSelectionFragment),
            MainMenuItem(application.getString(R.string.menu_settings), R.id.action_global_clearWatchHistoryFragment),
        ))
    )
    val uiState get() = mainMenuItems
}
