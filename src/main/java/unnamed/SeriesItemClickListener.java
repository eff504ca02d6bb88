/*
 * Item-click listener for the two lists of a SeriesFragment. Index 1 opens the info screen for the
 * series at the clicked position, passing it as a parcelable under "series". Index 0 handles a
 * category click: it clears the series list and grid, marks the category as selected, and starts
 * loading page 1 of that category from the portal URL stored in the portal's preferences. It then
 * saves the clicked position as JSON. Any other index throws NullPointerException.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.melvetia.mytv.api.model.series.SeriesItem;
import com.melvetia.mytv.api.model.seriescategory.SeriesCategoryItem;
import com.melvetia.mytv.ui.series.SeriesFragment;
import com.melvetia.mytv.ui.series.SeriesViewModel;
import com.rednetapp.mytvpromax.R;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlinx.serialization.SerializersKt;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

public final class SeriesItemClickListener implements AdapterView.OnItemClickListener {
    public final int index;
    public final Object target;

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int kind = this.index;
        if (kind != 0) {
            if (kind != 1) {
                throw null;
            }
            // position indexes the adapter's items directly, so the list must still match what the
            // grid shows.
            SeriesItem item = ((SeriesFragment) this.target).getSeriesAdapter().items.get(position);
            Bundle bundle = new Bundle();
            bundle.putParcelable("series", item);
            app.common.ui.navigation.FragmentUtils.navigate((SeriesFragment) this.target, R.id.action_seriesFragment_to_seriesInfoFragment, bundle, null, null,
                    12);
            return;
        }
        // Category selected: clear the series grid, load the category and remember its position.
        SeriesCategoryItem item = ((SeriesFragment) this.target).getSeriesCategoryAdapter().items.get(position);
        ((SeriesFragment) this.target).getBinding().setSelectedCategory(item);
        SeriesViewModel model = ((SeriesFragment) this.target).getSeriesViewModel();
        Objects.requireNonNull(model);
        ArrayList list = new ArrayList<>();
        // The empty list and the null adapter are set before the new load starts, so the previous
        // category's series are not left on screen while page 1 loads.
        model.seriesLiveData.setValue(list);
        GridView grid = ((SeriesFragment) this.target).getBinding().seriesGridView;
        Intrinsics.checkNotNullExpressionValue(grid, "binding.seriesGridView");
        grid.setAdapter(null);
        app.tv.client.ui.series.adapter.SeriesCategoryAdapter categoryAdapter = ((SeriesFragment) this.target).getSeriesCategoryAdapter();
        // notifyDataSetChanged redraws the category list so the new selectedPosition shows.
        categoryAdapter.selectedPosition = position;
        categoryAdapter.notifyDataSetChanged();
        SeriesViewModel model1 = ((SeriesFragment) this.target).getSeriesViewModel();
        Fragment fragment = (SeriesFragment) this.target;
        String portalId = String.valueOf(app.common.ui.navigation.FragmentUtils.getPortalId(fragment));
        Context context = fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        // The preferences come from PrefsHelper.getPrefs for this portal's id; when portal_url is
        // missing the "" default is used, which checkNotNull accepts.
        String portalUrl = app.tv.client.util.prefs.PrefsHelper.getPrefs(portalId, context).getString("portal_url", "");
        Json json = JsonKt.Json(Json.Default, JsonConfig.BUILDER);
        Intrinsics.checkNotNull(portalUrl);
        // The stored value is JSON text, so it is decoded as a String, e.g. stored text "\"abc\""
        // yields abc.
        String portalUrlValue = (String) json.decodeFromString(SerializersKt.serializer(json.getSerializersModule(), Reflection.typeOf(String.class)), portalUrl);
        String categoryId = item.categoryId;
        Intrinsics.checkNotNull(categoryId);
        // loadSeries is asked for page 1 of the category and observed for the view's lifecycle;
        // page and loadedPages are then reset to match.
        model1.loadSeries(portalUrlValue, categoryId, 1).observe(((SeriesFragment) this.target).getViewLifecycleOwner(), app.tv.client.ui.series.SeriesListObserver.INSTANCE);
        SeriesFragment seriesFragment = (SeriesFragment) this.target;
        seriesFragment.setPage(1);
        seriesFragment.getLoadedPages().clear();
        Fragment fragment1 = (SeriesFragment) this.target;
        String portalId1 = String.valueOf(app.common.ui.navigation.FragmentUtils.getPortalId(fragment1));
        Context context1 = fragment1.requireContext();
        Intrinsics.checkNotNullExpressionValue(context1, "requireContext()");
        Integer selected = position;
        SharedPreferences preferences = app.tv.client.util.prefs.PrefsHelper.getPrefs(portalId1, context1);
        Json jsonSerializer = app.tv.client.util.prefs.PrefsHelper.jsonSerializer;
        // The position is stored as its JSON encoding under "last_series_category_position", e.g.
        // position 3 becomes the string "3"; apply() saves asynchronously.
        String positionJson = jsonSerializer.encodeToString(SerializersKt.serializer(jsonSerializer.getSerializersModule(), Reflection.typeOf(int.class)), selected);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("last_series_category_position", positionJson);
        editor.apply();
    }

    public SeriesItemClickListener(int index, Object target) {
        this.index = index;
        this.target = target;
    }

}
