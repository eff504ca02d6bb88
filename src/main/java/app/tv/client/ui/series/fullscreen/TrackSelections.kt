package app.tv.client.ui.series.fullscreen

import com.melvetia.mytv.ui.series.fullscreen.SeriesFullscreenVlcFragment

/** What a track dialog's TrackSelectionClickListener acts on: the fullscreen player. */
class Section(@JvmField val outer: SeriesFullscreenVlcFragment)
class AudioTrackSelection(@JvmField val section: Section)
class VideoTrackSelection(@JvmField val section: Section)
class VlcAudioTrackSelection(@JvmField val section: SeriesFullscreenVlcFragment)
class VlcSubtitleSelection(@JvmField val section: SeriesFullscreenVlcFragment)
