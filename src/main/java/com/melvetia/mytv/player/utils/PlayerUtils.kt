package com.melvetia.mytv.player.utils

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.view.SurfaceHolder
import com.google.android.exoplayer2.source.MediaSource

/** Android's MediaPlayer: plays an address, starting once prepared. */
object PlayerUtils {
    lateinit var mediaSource: MediaSource

    fun play(context: Context, player: MediaPlayer, url: String) {
        player.reset()
        player.setDataSource(context, Uri.parse(url))
        player.prepareAsync()
    }
}

/** Shows the MediaPlayer's video on the surface while it exists. */
class PlayerSurfaceCallback(private val player: MediaPlayer) : SurfaceHolder.Callback {
    override fun surfaceCreated(holder: SurfaceHolder) = player.setDisplay(holder)

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    override fun surfaceDestroyed(holder: SurfaceHolder) = player.setDisplay(null)
}
