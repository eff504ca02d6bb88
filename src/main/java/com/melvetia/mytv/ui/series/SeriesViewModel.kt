/*
 * Fetches the portal's series catalogue on the IO dispatcher and keeps it in LiveData. Categories
 * go to seriesCategories. A category's series are fetched page by page and appended to one running
 * list in seriesLiveData, with the category's total in seriesCount. Each getSeries call also
 * returns its own page as LiveData.
 */
package com.melvetia.mytv.ui.series

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.melvetia.mytv.api.model.series.SeriesItem
import com.melvetia.mytv.api.model.seriescategory.SeriesCategoryItem
import com.melvetia.mytv.data.Resource
import com.melvetia.mytv.repository.CatalogRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The portal's series: its categories, and the series of a category as they are paged in. */
class SeriesViewModel(val repository: CatalogRepository) : ViewModel() {
    /**
     * Only successful loads are posted here; a failure leaves the previous value in place.
     */
    val seriesCategories = MutableLiveData<Resource<List<SeriesCategoryItem>>>()

    /**
     * Starts as a mutable ArrayList because getSeries casts the value back and mutates it in
     * place.
     */
    @JvmField
    val seriesLiveData = MutableLiveData<List<SeriesItem>>(ArrayList())
    val seriesList: LiveData<List<SeriesItem>> get() = seriesLiveData
    val seriesCount = MutableLiveData<Int>()

    suspend fun loadSeriesCategories(portalUrl: String) = withContext(Dispatchers.IO) {
        // Repository exceptions are caught, so a failed load posts nothing and raises nothing.
        runCatching { repository.categories<SeriesCategoryItem>(portalUrl) }
            .onSuccess { seriesCategories.postValue(Resource.success(it)) }
    }

    /** Adds a page of the category's series to the list (page 1 starts it again) and counts the category. */
    fun getSeries(portalUrl: String, categoryId: String, page: Int) = liveData {
        // Only the request runs on IO; the list updates below run on the liveData block's main
        // dispatcher, so they can set values directly.
        val result = withContext(Dispatchers.IO) {
            runCatching { repository.page<SeriesItem>(portalUrl, "category" to categoryId, "p" to page, "sortby" to "added") }
        }
        result.onSuccess { (total, items) ->
            val list = seriesLiveData.value as ArrayList<SeriesItem>
            // Example: pages 1, 2 and 3 build up one list, and asking for page 1 again clears it
            // first.
            if (page == 1) list.clear()
            list.addAll(items)
            // The same list instance is set again after the in-place change so that observers are
            // notified.
            seriesLiveData.value = list
            seriesCount.value = total
            // On failure nothing is emitted and the shared list stays as it was.
            emit(items)
        }
    }

    /**
     * Same as getSeries.
     */
    fun loadSeries(portalUrl: String, categoryId: String, page: Int) = getSeries(portalUrl, categoryId, page)
}
