package no.tv2.android.epg.ui.common

import android.content.Context
import android.util.AttributeSet
import android.widget.TextClock

/**
 * TextClock that shows the weekday followed by "kl." and the time, for both 12- and 24-hour modes.
 */
class LocaleAwareTextClock @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) : TextClock(context, attrs, defStyleAttr) {

    /**
     * Both modes use HH, so the time shows in 24-hour form even when the device is set to 12-hour.
     */
    init {
        format12Hour = "EEE 'kl.' HH:mm"
        format24Hour = "EEE 'kl.' HH:mm"
    }
}
