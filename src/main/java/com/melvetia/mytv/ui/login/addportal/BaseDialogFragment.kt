package com.melvetia.mytv.ui.login.addportal

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.melvetia.mytv.MyTvApp

/** A dialog whose view models come from the app's factory. */
open class BaseDialogFragment : DialogFragment() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = (requireContext().applicationContext as MyTvApp).viewModelFactory
}
