/*
 * Shows series categories in a list by their titles through BaseItemAdapter.
 */
package app.tv.client.ui.series.adapter

import android.content.Context
import com.melvetia.mytv.api.model.seriescategory.SeriesCategoryItem
import com.melvetia.mytv.ui.base.BaseItemAdapter

class SeriesCategoryAdapter(context: Context, @JvmField val items: List<SeriesCategoryItem>) :
    BaseItemAdapter<SeriesCategoryItem>(context, items) {
    val categories get() = items

    /**
     * A category with a null title shows as an empty string.
     */
    override fun text(position: Int, item: SeriesCategoryItem) = item.title.orEmpty()
}
