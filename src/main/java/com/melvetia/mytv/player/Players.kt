package com.melvetia.mytv.player

import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.MediaPlayer

/** ExoPlayer with the source it plays. */
class CustomExoPlayer(val exoPlayer: SimpleExoPlayer) {
    var mediaSource: MediaSource? = null
}

/** A VLC player with its library instance. */
class CustomVlcPlayer(val libVLC: LibVLC, val mediaPlayer: MediaPlayer)
