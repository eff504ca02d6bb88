/*
 * Click listener that steps the volume of the target RadioFragment: index 0 passes +1 to
 * adjustVolume and index 1 passes -1; any other index throws NullPointerException on click.
 */
package unnamed;

import android.view.View;

import com.melvetia.mytv.ui.radio.RadioFragment;

public final class RadioVolumeClickListener implements View.OnClickListener {
    public final int index;
    public final Object target;

    @Override
    public final void onClick(View view) {
        int kind = this.index;
        if (kind != 0) {
            if (kind != 1) {
                throw null;
            }
            RadioFragment.adjustVolume((RadioFragment) target, -1);
            return;
        }
        RadioFragment.adjustVolume((RadioFragment) target, 1);
    }

    public RadioVolumeClickListener(int index, Object target) {
        this.index = index;
        this.target = target;
    }

}
