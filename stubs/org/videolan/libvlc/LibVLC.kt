// Stand-in for libVLC, a native renderer that cannot load here: it keeps the media, the options and the playing state,
// and lists the tracks that an HLS stream's master playlist names.
package org.videolan.libvlc

import android.content.Context
import android.net.Uri
import org.videolan.libvlc.util.VLCVideoLayout
import java.net.URL
import kotlin.concurrent.thread

class LibVLC(val context: Context, val options: ArrayList<String>) {
    var userAgent: String? = null
    var isReleased = false

    /**
     * Only keeps the joined string; libVLC hands it on to its network access.
     */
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

    /**
     * The flag is only stored, and force is ignored.
     */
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

    class TrackDescription(@JvmField val id: Int, @JvmField val name: String)

    @Volatile
    var audioTracks = emptyArray<TrackDescription>()
        private set

    @Volatile
    var spuTracks = emptyArray<TrackDescription>()
        private set

    @Volatile
    var videoTracks = emptyArray<TrackDescription>()
        private set
    private var selected = IntArray(3) { -1 }

    fun getAudioTrack() = selected[0]
    fun getSpuTrack() = selected[1]
    fun getVideoTrack() = selected[2]
    fun setAudioTrack(id: Int) = select(0, audioTracks, id)
    fun setSpuTrack(id: Int) = select(1, spuTracks, id)
    fun setVideoTrack(id: Int) = select(2, videoTracks, id)

    private fun select(kind: Int, tracks: Array<TrackDescription>, id: Int) =
        tracks.any { it.id == id }.also { if (it) selected[kind] = id }

    fun play() {
        check(!isReleased && !libVLC.isReleased) { "released" }
        isPlaying = media != null
        val url = media?.uri?.toString() ?: return
        // Tracks are not decoded but listed from an HLS master playlist, fetched on a background
        // thread, and numbered from 1 across all kinds.
        if (url.substringBefore('?').endsWith(".m3u8")) thread { readTracks(url) }
    }

    private fun readTracks(url: String) {
        val lines = runCatching { URL(url).readText().lines() }.getOrDefault(emptyList())
        var id = 0
        fun tracks(prefix: String, name: Regex) = lines.filter { it.startsWith(prefix) }
            .map { TrackDescription(++id, name.find(it)?.groupValues?.get(1).orEmpty()) }.toTypedArray()
        val byName = Regex("NAME=\"([^\"]*)\"")
        audioTracks = tracks("#EXT-X-MEDIA:TYPE=AUDIO", byName)
        spuTracks = tracks("#EXT-X-MEDIA:TYPE=SUBTITLES", byName)
        videoTracks = tracks("#EXT-X-STREAM-INF", Regex("RESOLUTION=([^,]+)"))
        selected = intArrayOf(audioTracks.firstOrNull()?.id ?: -1, -1, videoTracks.firstOrNull()?.id ?: -1)
    }

    fun stop() {
        isPlaying = false
    }

    fun release() {
        isPlaying = false
        isReleased = true
    }
}
