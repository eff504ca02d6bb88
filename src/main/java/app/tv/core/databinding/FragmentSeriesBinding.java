/*
 * Looks up the series screen's views by id once, when the binding is built, and offers setters
 * that write straight to those views. The four colour-key labels are looked up inside the
 * bottomMenu view, not in the whole root.
 */
package app.tv.core.databinding;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.melvetia.mytv.api.model.seriescategory.SeriesCategoryItem;
import com.melvetia.mytv.databinding.BaseBinding;
import com.melvetia.mytv.utils.MenuTitles;
import com.rednetapp.mytvpromax.R;

/**
 * Binding of res/layout/fragment_series.xml: the selected category's title, the portal's series count and the
 * labels of the colour keys (the blue one on the menu button).
 */
public class FragmentSeriesBinding extends BaseBinding {
    public final ListView seriesMainMenu;
    public final ListView seriesCategoryList;
    public final GridView seriesGridView;
    public final TextView selectedCategory;
    public final TextView seriesCount;
    public final BottomMenu bottomMenu;

    /**
     * Groups the colour-key labels found under the bottomMenu view. Its constructor is
     * package-private, so only this binding creates it.
     */
    public static final class BottomMenu {
        public final TextView labelRed;
        public final TextView labelGreen;
        public final TextView labelYellow;
        public final TextView menuButton;

        BottomMenu(View root) {
            labelRed = root.findViewById(R.id.labelRed);
            labelGreen = root.findViewById(R.id.labelGreen);
            labelYellow = root.findViewById(R.id.labelYellow);
            menuButton = root.findViewById(R.id.menuButton);
        }
    }

    public FragmentSeriesBinding(DataBindingComponent component, View root) {
        super(component, root);
        seriesMainMenu = root.findViewById(R.id.seriesMainMenu);
        seriesCategoryList = root.findViewById(R.id.seriesCategoryList);
        seriesGridView = root.findViewById(R.id.seriesGridView);
        selectedCategory = root.findViewById(R.id.selectedCategory);
        seriesCount = root.findViewById(R.id.seriesCount);
        // These lookups search only from the bottomMenu view, so a label id outside it leaves that
        // field null.
        bottomMenu = new BottomMenu(root.findViewById(R.id.bottomMenu));
    }

    /**
     * Writes the category's title into the header. The category must not be null, because its
     * field is read directly.
     */
    public void setSelectedCategory(SeriesCategoryItem category) {
        selectedCategory.setText(category.title);
    }

    /**
     * The blue label goes on menuButton, and each of the other three goes on its own label.
     */
    public void setSideMenuLabels(MenuTitles labels) {
        bottomMenu.labelRed.setText(labels.getRed());
        bottomMenu.labelGreen.setText(labels.getGreen());
        bottomMenu.labelYellow.setText(labels.getYellow());
        bottomMenu.menuButton.setText(labels.getBlue());
    }

    public void setSeriesCount(String count) {
        seriesCount.setText(count);
    }
}
