package com.melvetia.mytv

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import app.tv.core.event.KeyEventEvent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.melvetia.mytv.event.KeyEventWrapper
import com.rednetapp.mytvpromax.R
import org.greenrobot.eventbus.EventBus

/** The launcher: hosts the stalker_navigation graph and hands the remote's keys to the screens. */
class MainActivity : FragmentActivity() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = (application as MyTvApp).viewModelFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        mActivity = this
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }

    /** Every key press goes to the screens on EventBus, then to the views. */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            EventBus.getDefault().post(KeyEventWrapper(event.keyCode, event))
            EventBus.getDefault().post(KeyEventEvent(event.keyCode, event))
        }
        return super.dispatchKeyEvent(event)
    }

    companion object sharedObject {
        lateinit var mActivity: Activity
    }
}
