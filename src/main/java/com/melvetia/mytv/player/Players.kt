package com.melvetia.mytv.player

import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.MediaPlayer

/** ExoPlayer with the source it plays. */
class CustomExoPlayer(val exoPlayer: SimpleExoPlayer) {
    var mediaSource: MediaSource? = null
}

/** A VLC player with its library instance; tracks are chosen by id. */
class CustomVlcPlayer(val libVLC: LibVLC, val mediaPlayer: MediaPlayer) {
    /** Selects the track with this id, whichever kind it is. */
    fun selectTrack(index: Int) = setAudioTrack(index) || mediaPlayer.setVideoTrack(index) || setSpuTrack(index)

    fun setAudioTrack(id: Int) = mediaPlayer.setAudioTrack(id)

    fun setSpuTrack(id: Int) = mediaPlayer.setSpuTrack(id)
}
