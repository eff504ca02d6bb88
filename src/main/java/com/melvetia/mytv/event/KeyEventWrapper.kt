package com.melvetia.mytv.event

import android.view.KeyEvent

/** A key pressed on the remote, posted on EventBus by MainActivity. */
data class KeyEventWrapper(val keyCode: Int, val keyEvent: KeyEvent?)
