/*
 * Builds the list rows for season items. Each row's binding is kept in its view tag so a recycled
 * row is reused without inflating again, and the row whose position equals selectedPosition gets
 * the selected drawable.
 */
package ui.series.seasons

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melvetia.mytv.api.model.seriesdetail.SeasonItem
import com.melvetia.mytv.databinding.ItemSeasonBinding
import com.melvetia.mytv.ui.base.BaseItemAdapter
import com.rednetapp.mytvpromax.R

class SeasonAdapter(
    val context: Context,
    dataSource:  List<SeasonItem>
) : BaseItemAdapter<SeasonItem>(context, dataSource) {

    @SuppressLint("ResourceAsColor")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val itemBinding: ItemSeasonBinding
        if (convertView == null) {

            val inflater = LayoutInflater.from(context)

            itemBinding = ItemSeasonBinding.inflate(inflater, parent, false)
            // Keeping the binding in the tag lets the else branch reuse it; that cast relies on
            // every convertView having been built here.
            itemBinding.root.tag = itemBinding
        } else {
            itemBinding = convertView.tag as ItemSeasonBinding
        }
        itemBinding.item = dataSource[position]
        // Both branches set the background, because a recycled row may still show the highlight
        // from a position it held before.
        if (selectedPosition == position) {

            itemBinding.seasonLayout.background =
                context.getDrawable(R.drawable.category_selected)


        } else
            itemBinding.seasonLayout.setBackgroundColor(context.getColor(android.R.color.transparent))


        return itemBinding.root

    }

}
