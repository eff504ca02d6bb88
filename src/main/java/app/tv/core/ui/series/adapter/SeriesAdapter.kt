package app.tv.core.ui.series.adapter

import android.content.Context
import com.melvetia.mytv.api.model.series.SeriesItem
import com.melvetia.mytv.ui.base.BaseItemAdapter

typealias SeriesCategoryAdapter = app.tv.client.ui.series.adapter.SeriesCategoryAdapter

/** The series grid; its list is the one the view model fills page by page, or in fav mode the stored favourites. */
class SeriesAdapter(context: Context, @JvmField val items: List<SeriesItem>) : BaseItemAdapter<SeriesItem>(context, items) {
    val seriesList get() = items

    override fun text(position: Int, item: SeriesItem) = item.name.orEmpty()
}
