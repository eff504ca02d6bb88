package com.melvetia.mytv

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.rednetapp.mytvpromax.R

/** The launcher: hosts the stalker_navigation graph. */
class MainActivity : FragmentActivity() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = (application as MyTvApp).viewModelFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        mActivity = this
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }

    companion object sharedObject {
        lateinit var mActivity: Activity
    }
}
