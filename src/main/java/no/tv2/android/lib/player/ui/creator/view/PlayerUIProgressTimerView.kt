/*
 * Shows playback time as text, formatted again by the chosen TimeFormat on each onProgress call,
 * with a placeholder until the first one.
 */
package no.tv2.android.lib.player.ui.creator.view

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.util.AttributeSet
import android.view.accessibility.AccessibilityManager
import androidx.appcompat.widget.AppCompatTextView
import app.player.controls.ProgressTimerCreator
import player.progress.ProgressListener

public class PlayerUIProgressTimerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val timerType: ProgressTimerCreator.TimeFormat = ProgressTimerCreator.TimeFormat.ElapsedFormat,
) : AppCompatTextView(context, attrs, defStyleAttr), ProgressListener {

    init {
        // Focusable only when a spoken-feedback accessibility service is running, so screen
        // readers can land on the time while focus navigation otherwise skips it.
        isFocusable = (context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager)
            ?.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN)
            ?.isNotEmpty() == true

        // Placeholder until the first onProgress.
        text = "--:--"
    }

    public override fun onProgress(currentTime: Int, bufferedTime: Int, isLive: Boolean) {
        text = timerType.format(currentTime, bufferedTime, isLive)
    }
}
