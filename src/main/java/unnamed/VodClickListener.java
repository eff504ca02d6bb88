/*
 * Click listener mapping index to a VodFragment action: 0 toggles the category panel, 1 opens the
 * vod search screen through FragmentUtils.navigate, 2 calls onYellowKeyPressed and 3 toggles
 * favourite mode. Any other index throws NullPointerException.
 */
package unnamed;

import android.view.View;

import com.melvetia.mytv.ui.vod.VodFragment;
import com.rednetapp.mytvpromax.R;

import java.util.Objects;

public final class VodClickListener implements View.OnClickListener {
    public final int index;
    public final Object target;

    @Override
    public final void onClick(View view) {
        int kind = this.index;
        if (kind != 0) {
            if (kind != 1) {
                if (kind != 2) {
                    if (kind != 3) {
                        throw null;
                    }
                    VodFragment fragment = (VodFragment) this.target;
                    VodFragment.Companion companion = VodFragment.Companion;
                    fragment.toggleFavMode();
                    return;
                }
                VodFragment fragment = (VodFragment) this.target;
                VodFragment.Companion companion = VodFragment.Companion;
                fragment.onYellowKeyPressed();
                return;
            }
            VodFragment fragment = (VodFragment) this.target;
            VodFragment.Companion companion = VodFragment.Companion;
            // requireNonNull makes a null target fail here with NullPointerException before
            // navigation starts.
            Objects.requireNonNull(fragment);
            app.common.ui.navigation.FragmentUtils.navigate(fragment, R.id.action_vodFragment_to_vodSearchFragment, null, null, null, 14);
            return;
        }
        VodFragment fragment = (VodFragment) this.target;
        VodFragment.Companion companion = VodFragment.Companion;
        fragment.toggleCategoryPanel();
    }

    public VodClickListener(int index, Object target) {
        this.index = index;
        this.target = target;
    }

}
