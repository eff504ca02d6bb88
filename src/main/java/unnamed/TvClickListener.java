/*
 * Click listener that forwards to one TvFragment action by index: 0 calls onEditKey, 1 showEpg, 2
 * onClickYellow and 3 toggleFavMode. Any other index throws NullPointerException. Each action runs
 * on the target passed to the constructor.
 */
package unnamed;

import android.view.View;

import com.melvetia.mytv.ui.tv.TvFragment;

public final class TvClickListener implements View.OnClickListener {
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
                    TvFragment fragment = (TvFragment) this.target;
                    TvFragment currentInstance = TvFragment.currentInstance;
                    fragment.toggleFavMode();
                    return;
                }
                TvFragment fragment = (TvFragment) this.target;
                TvFragment currentInstance = TvFragment.currentInstance;
                fragment.onClickYellow();
                return;
            }
            TvFragment fragment = (TvFragment) this.target;
            TvFragment currentInstance = TvFragment.currentInstance;
            fragment.showEpg();
            return;
        }
        TvFragment fragment = (TvFragment) this.target;
        TvFragment currentInstance = TvFragment.currentInstance;
        fragment.onEditKey();
    }

    /**
     * target must be a TvFragment, or onClick fails with ClassCastException.
     */
    public TvClickListener(int index, Object target) {
        this.index = index;
        this.target = target;
    }

}
