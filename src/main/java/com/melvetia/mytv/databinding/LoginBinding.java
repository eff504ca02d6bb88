/*
 * Holds the login screen's views: the container, the portal list, the upload and add-portal
 * buttons, and the MAC text. setMac only writes the text view and keeps no copy, so the MAC cannot
 * be read back from this binding.
 */
package com.melvetia.mytv.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.rednetapp.mytvpromax.R;

/** Binding of res/layout/fragment_login.xml with the variable mac. */
public class LoginBinding extends BaseBinding {
    public final View clContainer;
    public final ListView portalListView;
    public final Button uploadBtn;
    public final Button btnAddPortal;
    public final TextView tvMac;

    public LoginBinding(DataBindingComponent component, View root) {
        super(component, root);
        clContainer = root.findViewById(R.id.clContainer);
        portalListView = root.findViewById(R.id.portalListView);
        uploadBtn = root.findViewById(R.id.uploadBtn);
        btnAddPortal = root.findViewById(R.id.btnAddPortal);
        tvMac = root.findViewById(R.id.tvMac);
    }

    public void setMac(String mac) {
        tvMac.setText(mac);
    }
}
