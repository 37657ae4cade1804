package video

import android.view.Display
import com.google.android.exoplayer2.C

/**
 * Frame release timing of the video output: the display's vsync duration and the offset into each
 * vsync at which frames are released. Both are C.TIME_UNSET until a display is known.
 */
class FrameReleaseHelper {
    var vsyncDurationNs: Long = C.TIME_UNSET
    var vsyncOffsetNs: Long = C.TIME_UNSET

    /**
     * Watches the display the video is shown on.
     */
    interface DisplayHelper {
        fun interface Listener {
            /** Called with the current display, or null when it can't be queried. */
            fun onDisplayChanged(display: Display?)
        }
    }
}
