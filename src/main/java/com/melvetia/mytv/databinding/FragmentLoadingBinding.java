/*
 * Holds the loading screen's views and switches them by an integer state. State 0 shows the
 * loading text. State 1 shows the error text and the retry button. Any other value hides all
 * three. The MAC is kept in a field beside the text view, so getMacAddress returns exactly what
 * was set.
 */
package com.melvetia.mytv.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.rednetapp.mytvpromax.R;

/** Binding of res/layout/fragment_loading.xml: state 0 is loading, state 1 failure (with the retry button). */
public class FragmentLoadingBinding extends BaseBinding {
    public final ImageView ivIcon;
    public final TextView mac;
    public final TextView tvLoading;
    public final TextView tvError;
    public final Button btnRetry;
    private String macAddress;
    private int state;

    public FragmentLoadingBinding(DataBindingComponent component, View root) {
        super(component, root);
        ivIcon = root.findViewById(R.id.ivIcon);
        mac = root.findViewById(R.id.mac);
        tvLoading = root.findViewById(R.id.tvLoading);
        tvError = root.findViewById(R.id.tvError);
        btnRetry = root.findViewById(R.id.btnRetry);
        // Starting in state 0 shows the loading text and hides error and retry, whatever the
        // layout's defaults are.
        setState(0);
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
        mac.setText(macAddress);
    }

    public String getMacAddress() {
        return macAddress;
    }

    /**
     * The three views follow the same value; for example, state 1 makes tvLoading GONE and tvError
     * and btnRetry VISIBLE, while ivIcon is never changed here.
     */
    public void setState(int state) {
        this.state = state;
        tvLoading.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        tvError.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        btnRetry.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
    }

    public int getState() {
        return state;
    }
}
