/*
 * Wires the add-portal form to a PortalViewModel. The constructor finds the two text fields and
 * the add button, attaches a text watcher to each field, and sets the button's click handler. Each
 * edit copies the field's whole text into the view model's portalName or portalUrl LiveData. A
 * click passes the current view model to AddPortalKt.addPortal. setVm has to be called before
 * edits are recorded.
 */
package com.melvetia.mytv.databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;

import com.melvetia.mytv.ui.login.PortalViewModel;
import com.melvetia.mytv.ui.login.addportal.AddPortalKt;
import com.rednetapp.mytvpromax.R;

/**
 * Binding of res/layout/fragment_add_portal.xml: the fields' text is copied into the view model's portalName
 * and portalUrl, and the add button calls addPortal on it.
 */
public class FragmentAddPortalBinding extends BaseBinding {
    public final EditText etPortalName;
    public final EditText etPortalUrl;
    public final Button btnAdd;
    private PortalViewModel vm;

    public FragmentAddPortalBinding(DataBindingComponent component, View root) {
        super(component, root);
        etPortalName = root.findViewById(R.id.etPortalName);
        etPortalUrl = root.findViewById(R.id.etPortalUrl);
        btnAdd = root.findViewById(R.id.btnAdd);
        bindTo(etPortalName, true);
        bindTo(etPortalUrl, false);
        // The lambda reads vm at click time, so a view model set later through setVm is the one
        // passed; a click before setVm passes null.
        btnAdd.setOnClickListener(v -> AddPortalKt.addPortal(vm));
    }

    public static FragmentAddPortalBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }

    public void setVm(PortalViewModel vm) {
        this.vm = vm;
    }

    /**
     * name picks the target: true writes portalName and false writes portalUrl.
     */
    private void bindTo(EditText field, boolean name) {
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Edits made before setVm are dropped, not kept for later.
                if (vm != null) {
                    MutableLiveData<String> value = name ? vm.portalName : vm.portalUrl;
                    // setValue needs the main thread, and text watchers are called on it.
                    value.setValue(s.toString());
                }
            }
        });
    }
}
