package no.tv2.android.baseui.ui.notifications

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.content4.SmartNotification
import no.tv2.android.baseui.ui.customview.BaseButtonLoadingWrapper

/**
 * A smart notification banner: title, message, image and two loading buttons, laid out by the
 * phone and TV forms. Its listener gets the user's answer.
 */
abstract class BaseSmartNotificationView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /** Receives the user's answer to the notification shown. */
    interface Listener {
        fun onSmartNotificationAction(notification: SmartNotification)

        fun onSmartNotificationSuspended(notification: SmartNotification)

        fun onSmartNotificationShown(notification: SmartNotification)
    }

    lateinit var listener: Listener

    abstract val smartNotificationBtnPrimary: Button
    abstract val smartNotificationBtnPrimaryContainer: BaseButtonLoadingWrapper
    abstract val smartNotificationBtnSecondary: Button
    abstract val smartNotificationBtnSecondaryContainer: BaseButtonLoadingWrapper
    abstract val smartNotificationConfirmation: TextView
    abstract val smartNotificationImage: ImageView
    abstract val smartNotificationMessage: TextView
    abstract val smartNotificationTitle: TextView

    abstract fun setSmartNotificationDarkButtons()

    abstract fun setSmartNotificationLightButtons()

    abstract fun setSmartNotificationForContentLayout()
}
