/*
 * Holds one season row, made up of the row root and its name text. inflate builds the row from
 * item_season without a binding component. setItem stores the season and shows its name.
 */
package com.melvetia.mytv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.melvetia.mytv.api.model.seriesdetail.SeasonItem;
import com.rednetapp.mytvpromax.R;

/** Binding of res/layout/item_season.xml with the variable item. */
public class ItemSeasonBinding extends BaseBinding {
    public final View seasonLayout;
    public final TextView seasonName;
    private SeasonItem item;

    public ItemSeasonBinding(DataBindingComponent component, View root) {
        super(component, root);
        seasonLayout = root;
        seasonName = root.findViewById(R.id.seasonName);
    }

    public static ItemSeasonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent goes to the inflater unchanged; with false, as list adapters need, the
        // row comes back unattached.
        return new ItemSeasonBinding(null, inflater.inflate(R.layout.item_season, parent, attachToParent));
    }

    public SeasonItem getItem() {
        return item;
    }

    /**
     * item must be non-null, because its name is read directly.
     */
    public void setItem(SeasonItem item) {
        this.item = item;
        seasonName.setText(item.getName());
    }
}
