/*
 * Plays one stream full screen with libVLC. onCreateView lays a VLC video surface under a row of
 * audio, video and subtitle buttons. onViewCreated starts playback and builds one track dialog per
 * button, plus a stop dialog that back opens. Each button fills its dialog with the player's
 * tracks at the moment it is pressed, and the vod argument decides which selection listeners get
 * the picks. stopPlayback tears down the player and leaves the screen.
 */
package com.melvetia.mytv.ui.series.fullscreen

import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import app.tv.client.player.track.VlcTrack
import com.melvetia.mytv.player.CustomVlcPlayer
import com.melvetia.mytv.ui.base.BaseItemAdapter
import com.melvetia.mytv.ui.login.BaseFragment
import com.rednetapp.mytvpromax.R
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer
import org.videolan.libvlc.util.VLCVideoLayout
import unnamed.SeriesFullscreenDismissListener
import unnamed.TrackSelectionClickListener

/**
 * Plays a season or a movie ("url"; "vod" for a movie) on VLC full screen. Back asks whether to stop; the
 * audio, video and subtitle buttons list the stream's tracks to choose from.
 */
class SeriesFullscreenVlcFragment : BaseFragment() {
    /** The stop/exit dialog. */
    class Binding(@JvmField val dialog: Dialog)

    /**
     * Lists the player's tracks, which showTracks turns into VlcTrack rows.
     */
    class TrackAdapter(context: Context, @JvmField val items: List<VlcTrack>) : BaseItemAdapter<VlcTrack>(context, items)

    /** A track list in a dialog. */
    class TrackDialog(context: Context, title: Int, listener: AdapterView.OnItemClickListener) {
        /**
         * The ListView stays in its dialog for the fragment's life; showTracks swaps only its
         * adapter.
         */
        val list = ListView(context).apply { onItemClickListener = listener }

        @JvmField
        val dialog = Dialog(context).apply {
            setTitle(title)
            setContentView(list)
        }
    }

    /**
     * Set in onViewCreated; the dismiss listeners reach the stop dialog through it.
     */
    lateinit var binding: Binding
    /**
     * Created in onViewCreated, so showTracks and stopPlayback must not run before it.
     */
    lateinit var vlcPlayer: CustomVlcPlayer
    /**
     * Rebuilt on each press of the matching button, so each adapter holds the last track list
     * shown.
     */
    lateinit var audioAdapter: TrackAdapter
    lateinit var videoAdapter: TrackAdapter
    lateinit var spuAdapter: TrackAdapter
    lateinit var audioDialog: TrackDialog
    lateinit var videoDialog: TrackDialog
    lateinit var spuDialog: TrackDialog

    /**
     * The video layout must stay child 0, because onViewCreated finds it by that index.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val buttons = LinearLayout(context)
        listOf(R.string.audio, R.string.video, R.string.subtitles).forEach { text ->
            buttons.addView(Button(context).apply { setText(text); id = text; setOnClickListener { showTracks(text) } })
        }
        return FrameLayout(context).apply {
            addView(VLCVideoLayout(context, null))
            addView(buttons)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val context = requireContext()
        // The options ask libVLC not to drop late frames or skip frames.
        val libVLC = LibVLC(context, arrayListOf("--no-drop-late-frames", "--no-skip-frames"))
        vlcPlayer = CustomVlcPlayer(libVLC, MediaPlayer(libVLC))
        // Attaches to the VLCVideoLayout added first in onCreateView, with no subtitle surface and
        // no texture view.
        vlcPlayer.mediaPlayer.attachViews((view as ViewGroup).getChildAt(0) as VLCVideoLayout, null, false, false)
        val media = Media(libVLC, Uri.parse(requireArguments().getString("url")))
        vlcPlayer.mediaPlayer.media = media
        // The player keeps its own reference to the media, so this handle is released right away.
        media.release()
        vlcPlayer.mediaPlayer.play()

        // A missing vod argument reads as false, so the series listeners are used.
        val movie = requireArguments().getBoolean("vod")
        // Both sections are built, but only the one matching the vod flag goes into the video
        // listener.
        val series = app.tv.client.ui.series.fullscreen.Section(this)
        val vod = app.tv.client.ui.vod.fullscreen.Section(this)
        // Each dialog gets either the movie listener or the series listener, with the listener
        // index and selection object that belong to that branch.
        audioDialog = TrackDialog(context, R.string.audio,
            if (movie) TrackSelectionClickListener(6, app.tv.client.ui.vod.fullscreen.VlcAudioTrackSelection(this))
            else TrackSelectionClickListener(2, app.tv.client.ui.series.fullscreen.VlcAudioTrackSelection(this)))
        videoDialog = TrackDialog(context, R.string.video,
            if (movie) TrackSelectionClickListener(5, app.tv.client.ui.vod.fullscreen.VideoTrackSelection(vod))
            else TrackSelectionClickListener(1, app.tv.client.ui.series.fullscreen.VideoTrackSelection(series)))
        spuDialog = TrackDialog(context, R.string.subtitles,
            if (movie) TrackSelectionClickListener(7, app.tv.client.ui.vod.fullscreen.VlcSubtitleSelection(this))
            else TrackSelectionClickListener(3, app.tv.client.ui.series.fullscreen.VlcSubtitleSelection(this)))

        // The stop dialog shows a prompt above No and Yes buttons, whose listener gets index 0 for
        // No and 1 for Yes.
        val exit = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        exit.addView(TextView(context).apply { setText(R.string.stop_playback) })
        listOf(R.string.no, R.string.yes).forEachIndexed { index, text ->
            exit.addView(Button(context).apply { setText(text); setOnClickListener(SeriesFullscreenDismissListener(index, this@SeriesFullscreenVlcFragment)) })
        }
        // Built here but shown only by the back callback.
        binding = Binding(Dialog(context).apply { setContentView(exit) })
        // The callback is tied to the view's lifecycle, so it goes away with the view. While it is
        // enabled, back never leaves the screen directly; it only shows the stop dialog.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = binding.dialog.show()
        })
    }

    private fun showTracks(kind: Int) {
        val player = vlcPlayer.mediaPlayer
        // Keeps each track's id and name, in the order the player reports them.
        fun adapter(tracks: Array<MediaPlayer.TrackDescription>) = TrackAdapter(requireContext(), tracks.map { VlcTrack(it.id, it.name) })
        val dialog = when (kind) {
            // The adapter is built from the player's tracks at the moment of the press, so tracks
            // that appear later in the stream show up the next time.
            R.string.audio -> audioDialog.also { audioAdapter = adapter(player.audioTracks); it.list.adapter = audioAdapter }
            R.string.video -> videoDialog.also { videoAdapter = adapter(player.videoTracks); it.list.adapter = videoAdapter }
            else -> spuDialog.also { spuAdapter = adapter(player.spuTracks); it.list.adapter = spuAdapter }
        }
        // The same dialog object is reused, so repeated presses show one dialog with a fresh list.
        dialog.dialog.show()
    }

    /** Stops and releases the player and leaves the screen; nothing is saved or played next here. */
    fun stopPlayback(savePosition: Boolean, playNext: Boolean) {
        // Stops and releases the player before libVLC, because the player was created on it.
        vlcPlayer.mediaPlayer.stop()
        vlcPlayer.mediaPlayer.release()
        vlcPlayer.libVLC.release()
        // Leaves the screen only after the player is released.
        findNavController().popBackStack()
    }
}
