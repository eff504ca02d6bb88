// Stand-in for libVLC, a native renderer that cannot load here: it keeps the media, the options and the playing state.
package org.videolan.libvlc

import android.content.Context
import android.net.Uri
import org.videolan.libvlc.util.VLCVideoLayout

class LibVLC(val context: Context, val options: ArrayList<String>) {
    var userAgent: String? = null
    var isReleased = false

    fun setUserAgent(name: String, http: String) {
        userAgent = "$name $http"
    }

    fun release() {
        isReleased = true
    }
}

class Media(val libVLC: LibVLC, val uri: Uri) {
    val options = ArrayList<String>()
    var isHWDecoderEnabled = false

    fun setHWDecoderEnabled(enabled: Boolean, force: Boolean) {
        isHWDecoderEnabled = enabled
    }

    fun addOption(option: String) = options.add(option)

    fun release() {}
}

class MediaPlayer(val libVLC: LibVLC) {
    var media: Media? = null
        set(value) {
            isPlaying = false
            field = value
        }
    var isPlaying = false
        private set
    var isReleased = false
        private set
    var videoLayout: VLCVideoLayout? = null

    fun attachViews(layout: VLCVideoLayout, displayManager: Any?, subtitles: Boolean, textureView: Boolean) {
        videoLayout = layout
    }

    fun play() {
        check(!isReleased && !libVLC.isReleased) { "released" }
        isPlaying = media != null
    }

    fun stop() {
        isPlaying = false
    }

    fun release() {
        isPlaying = false
        isReleased = true
    }
}
