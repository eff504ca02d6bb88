package app.tv.client.player.track

/** A track of the playing media, chosen by its index. */
open class MediaTrack(@JvmField val index: Int, val name: String) {
    override fun toString() = name
}

/** A libVLC track: its id is its index. */
class VlcTrack(@JvmField val id: Int, name: String) : MediaTrack(id, name)
