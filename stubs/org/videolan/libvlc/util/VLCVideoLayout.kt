// Stand-in for libVLC's video layout (see LibVLC.kt): an empty frame.
package org.videolan.libvlc.util

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class VLCVideoLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
