/*
 * Builds a bare radio screen with two buttons, volume up and then volume down. Their clicks go
 * through RadioVolumeClickListener to adjustVolume, which moves the music stream one step up or
 * down.
 */
package com.melvetia.mytv.ui.radio

import android.content.Context
import android.media.AudioManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import com.melvetia.mytv.ui.login.BaseFragment
import com.rednetapp.mytvpromax.R
import unnamed.RadioVolumeClickListener

/** Radio: its volume buttons raise and lower the music volume a step at a time. */
class RadioFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply {
            // Each button's listener gets the button's index in this list: 0 for up, 1 for down.
            listOf(R.string.volume_up, R.string.volume_down).forEachIndexed { index, text ->
                addView(Button(context).apply { setText(text); setOnClickListener(RadioVolumeClickListener(index, this@RadioFragment)) })
            }
        }

    companion object {
        /**
         * Only the sign of step matters. Any positive value raises the volume one step, and zero
         * or a negative value lowers it. Flag 0 shows no system volume UI.
         */
        @JvmStatic
        fun adjustVolume(fragment: RadioFragment, step: Int) =
            (fragment.requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager).adjustStreamVolume(
                AudioManager.STREAM_MUSIC, if (step > 0) AudioManager.ADJUST_RAISE else AudioManager.ADJUST_LOWER, 0
            )
    }
}
