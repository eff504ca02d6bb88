/*
 * A view model built from a login repository and a TV repository; its constructor keeps neither
 * and exposes no state.
 */
package com.melvetia.mytv.ui.loading;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.melvetia.mytv.repository.LoginRepository;
import com.melvetia.mytv.repository.TvRepository;

public final class LoadingViewModel extends ViewModel {

    public LoadingViewModel(LoginRepository loginRepository, TvRepository tVRepository) {
        super();
        new MutableLiveData<>();
    }
}
