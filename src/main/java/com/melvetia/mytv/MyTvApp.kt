/*
 * Builds the app's shared services lazily, on first use, and hands view models their dependencies
 * through one factory. The database, API client and repositories are each created at most once per
 * application. The API reads the device MAC from DeviceRepository on every request. The favourite
 * repositories share the single database. The factory picks a constructor by exact class and falls
 * back to a no-argument one.
 */
package com.melvetia.mytv

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.db.AppDatabase
import com.jakewharton.threetenabp.AndroidThreeTen
import com.melvetia.mytv.api.StalkerApi
import com.melvetia.mytv.repository.CatalogRepository
import com.melvetia.mytv.repository.CustomSeriesRepository
import com.melvetia.mytv.repository.CustomTvRepository
import com.melvetia.mytv.repository.CustomVodRepository
import com.melvetia.mytv.repository.DeviceRepository
import com.melvetia.mytv.repository.LoginRepository
import com.melvetia.mytv.repository.PortalRepository
import com.melvetia.mytv.repository.TvRepository
import com.melvetia.mytv.ui.GeneralViewModel
import com.melvetia.mytv.ui.loading.LoadingViewModel
import com.melvetia.mytv.ui.login.LoginViewModel
import com.melvetia.mytv.ui.login.PortalViewModel
import com.melvetia.mytv.ui.series.CustomSeriesViewModel
import com.melvetia.mytv.ui.series.SeriesViewModel
import com.melvetia.mytv.ui.tv.CustomTvViewModel
import com.melvetia.mytv.ui.tv.TvViewModel
import com.melvetia.mytv.ui.vod.CustomVodViewModel
import com.rednetapp.mytvpromax.R

/** The app's wiring: one database, the repositories, and the factory of the view models that take them. */
class MyTvApp : Application() {
    /**
     * Opened on first access, so starting the Application does not touch the database.
     */
    val database by lazy { AppDatabase.create(this, AppDatabase.NAME) }
    val deviceRepository by lazy { DeviceRepository(this) }
    /**
     * The lambda defers the MAC lookup to each request instead of fixing it when the client is
     * created.
     */
    val api by lazy { StalkerApi { deviceRepository.mac } }
    val portalRepository by lazy { PortalRepository(database.portalDao, api) }
    val loginRepository by lazy { LoginRepository(api) }
    val tvRepository by lazy { TvRepository(api) }
    /**
     * Series and VOD both use CatalogRepository and differ only by the type string.
     */
    val seriesRepository by lazy { CatalogRepository(api, "series") }
    val vodRepository by lazy { CatalogRepository(api, "vod") }
    val customVodRepository by lazy { CustomVodRepository(database) }
    val customSeriesRepository by lazy { CustomSeriesRepository(database) }
    /**
     * The recently watched label is read from resources on first use.
     */
    val customTvRepository by lazy { CustomTvRepository(database, getString(R.string.recently_watched)) }

    override fun onCreate() {
        super.onCreate()
        // Loads the time zone data for ThreeTenABP when the application is created.
        AndroidThreeTen.init(this)
    }

    /**
     * Built when the application is constructed; its branches touch the lazy properties only when
     * a view model is requested.
     */
    val viewModelFactory = object : ViewModelProvider.Factory {
        // Matches the exact Class, so a subclass or an unlisted class goes to the fallback, which
        // throws if it finds no accessible no-argument constructor.
        override fun <T : ViewModel> create(modelClass: Class<T>): T = modelClass.cast(
            when (modelClass) {
                PortalViewModel::class.java -> PortalViewModel(portalRepository, this@MyTvApp)
                LoginViewModel::class.java -> LoginViewModel(loginRepository, deviceRepository)
                LoadingViewModel::class.java -> LoadingViewModel(loginRepository, tvRepository)
                TvViewModel::class.java -> TvViewModel(tvRepository)
                CustomTvViewModel::class.java -> CustomTvViewModel(customTvRepository)
                GeneralViewModel::class.java -> GeneralViewModel(this@MyTvApp)
                SeriesViewModel::class.java -> SeriesViewModel(seriesRepository)
                CustomSeriesViewModel::class.java -> CustomSeriesViewModel(customSeriesRepository)
                CustomVodViewModel::class.java -> CustomVodViewModel(customVodRepository)
                else -> modelClass.getDeclaredConstructor().newInstance()
            }
        )!!
    }
}
