/*
 * Exposes portal login to the UI by wrapping the login repository's flow of resource results as
 * LiveData; the device repository is held alongside but not used by any method here.
 */
package com.melvetia.mytv.ui.login;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.melvetia.mytv.data.Resource;

import com.melvetia.mytv.repository.DeviceRepository;
import com.melvetia.mytv.repository.LoginRepository;

public final class LoginViewModel extends ViewModel {
    public final LoginRepository loginRepository;
    public final DeviceRepository deviceRepository;

    public LoginViewModel(LoginRepository loginRepository, DeviceRepository deviceRepository) {
        super();
        this.loginRepository = loginRepository;
        this.deviceRepository = deviceRepository;
    }

    /**
     * Each call builds a new LiveData over a fresh flow, so results from one call are never
     * delivered to observers of another.
     */
    public final LiveData<Resource<String>> login(String portalUrl) {
        return FlowLiveDataConversions.asLiveData(loginRepository.login(portalUrl));
    }
}
