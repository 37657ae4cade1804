package no.tv2.android.baseui.ui.notifications

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.content4.LayoutType
import app.content4.Result
import com.bumptech.glide.Glide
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

    /**
     * Shows what the smart notification state holds: Message shows the notification (and tells
     * the listener it was shown), Success and Failure show the feedback text in place of the
     * buttons, and Empty hides the banner. A button press goes to the listener, whose feedback
     * comes back here as Success, Failure or Empty.
     */
    fun show(result: Result) {
        when (result) {
            Result.Empty -> visibility = GONE
            is Result.Success -> showConfirmation(result.text)
            is Result.Failure -> showConfirmation(result.text)
            is Result.Message -> showNotification(result.smartNotification)
        }
    }

    private fun showNotification(notification: SmartNotification) {
        when (notification.layout) {
            LayoutType.LAYOUT_CONTENT -> setSmartNotificationForContentLayout()
            LayoutType.LAYOUT_ERROR, LayoutType.LAYOUT_WARNING -> setSmartNotificationDarkButtons()
            else -> setSmartNotificationLightButtons()
        }
        smartNotificationTitle.text = notification.heading
        smartNotificationMessage.text = notification.message
        smartNotificationConfirmation.visibility = GONE
        notification.layoutProperties?.imageUrl?.takeIf { it.isNotEmpty() }
            ?.let { Glide.with(this).load(it).into(smartNotificationImage) }
        smartNotificationBtnPrimaryContainer.visibility = VISIBLE
        smartNotificationBtnPrimary.text = notification.actionText
        smartNotificationBtnPrimary.setOnClickListener { listener.onSmartNotificationAction(notification) }
        val suspendText = notification.suspendText
        smartNotificationBtnSecondaryContainer.visibility = if (suspendText == null) GONE else VISIBLE
        smartNotificationBtnSecondary.text = suspendText
        smartNotificationBtnSecondary.setOnClickListener { listener.onSmartNotificationSuspended(notification) }
        visibility = VISIBLE
        listener.onSmartNotificationShown(notification)
    }

    private fun showConfirmation(text: String) {
        smartNotificationBtnPrimaryContainer.visibility = GONE
        smartNotificationBtnSecondaryContainer.visibility = GONE
        smartNotificationConfirmation.text = text
        smartNotificationConfirmation.visibility = VISIBLE
        visibility = VISIBLE
    }
}
