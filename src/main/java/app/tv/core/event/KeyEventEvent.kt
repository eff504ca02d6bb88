package app.tv.core.event

import android.view.KeyEvent

/** A key pressed on the remote, posted on EventBus by MainActivity beside KeyEventWrapper. */
data class KeyEventEvent(val keyCode: Int, val event: KeyEvent?)
