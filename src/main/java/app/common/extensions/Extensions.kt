package app.common.extensions

import androidx.fragment.app.Fragment
import com.melvetia.mytv.extensions.prefsName

fun Fragment.playlistId() = prefsName()

/** A portal command such as "ffmpeg http://host/stream" as the address a player opens. */
fun String.toPlayableUrl() = trim().substringAfterLast(' ')
