package com.melvetia.mytv.ui.series

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.db.dao.SeriesCategoryQueryCallable
import com.melvetia.mytv.api.model.series.SeriesItem
import com.melvetia.mytv.api.model.seriescategory.SeriesCategoryItem
import com.melvetia.mytv.repository.CustomSeriesRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

data class FavoriteSeries(val categories: List<SeriesCategoryItem>, val series: List<SeriesItem>)

/** The favourite series categories and series of a portal, from the database. */
class CustomSeriesViewModel(val repository: CustomSeriesRepository) : ViewModel() {
    /** Read once: the series screen removes a deleted favourite from its grid itself. */
    @Suppress("UNCHECKED_CAST")
    fun getFavoriteSeries(profileId: Long): LiveData<FavoriteSeries> = liveData(Dispatchers.IO) {
        val categories = SeriesCategoryQueryCallable(repository.categoryDao, repository.categoryDao.categoriesQuery(profileId))
        emit(FavoriteSeries(categories.call() as List<SeriesCategoryItem>, repository.favorites(profileId, null)))
    }

    suspend fun getSeriesOfCategory(category: SeriesCategoryItem) =
        withContext(Dispatchers.IO) { repository.favorites(category.portalUid ?: 0, category.categoryId) }
}
