/*
 * Click listener on a fullscreen series fragment: index 0 dismisses the binding's dialog, and
 * index 1 dismisses it and then calls stopPlayback(false, false). Any other index throws
 * NullPointerException.
 */
package unnamed;

import android.view.View;

import com.melvetia.mytv.ui.series.fullscreen.SeriesFullscreenVlcFragment;

public final class SeriesFullscreenDismissListener implements View.OnClickListener {
    public final int index;
    public final Object target;

    @Override
    public final void onClick(View view) {
        int kind = this.index;
        if (kind != 0) {
            if (kind != 1) {
                throw null;
            }
            ((SeriesFullscreenVlcFragment) target).getBinding().dialog.dismiss();
            ((SeriesFullscreenVlcFragment) target).stopPlayback(false, false);
            return;
        }
        ((SeriesFullscreenVlcFragment) target).getBinding().dialog.dismiss();
    }

    public SeriesFullscreenDismissListener(int index, Object target) {
        this.index = index;
        this.target = target;
    }

}
