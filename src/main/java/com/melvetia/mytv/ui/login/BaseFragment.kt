package com.melvetia.mytv.ui.login

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.melvetia.mytv.MyTvApp

/** A screen whose view models come from the app's factory. */
open class BaseFragment : Fragment() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = (requireContext().applicationContext as MyTvApp).viewModelFactory
}
