/*
 * Click listener on a WebSelectionFragment that navigates by index: 0 follows the action to the
 * server-code screen and 1 the action to the server screen, neither passing an arguments bundle.
 * Any other index throws NullPointerException.
 */
package unnamed;

import android.view.View;

import com.melvetia.mytv.ui.web.WebSelectionFragment;
import com.rednetapp.mytvpromax.R;

public final class WebSelectionClickListener implements View.OnClickListener {
    public final int index;
    public final Object target;

    @Override
    public final void onClick(View view) {
        int kind = this.index;
        if (kind != 0) {
            if (kind != 1) {
                throw null;
            }
            app.common.ui.navigation.FragmentUtils.navigate((WebSelectionFragment) target, R.id.action_webSelectionFragment_to_serverFragment, null, null, null,
                    14);
            return;
        }
        app.common.ui.navigation.FragmentUtils.navigate((WebSelectionFragment) target, R.id.action_webSelectionFragment_to_serverCodeFragment, null, null, null,
                14);
    }

    public WebSelectionClickListener(int index, Object target) {
        this.index = index;
        this.target = target;
    }

}
