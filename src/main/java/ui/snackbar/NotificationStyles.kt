/*
 * Maps each NotificationType to a snackbar background color resource id. The when covers every
 * enum value without an else, so adding a type without a branch fails to compile.
 */
package ui.snackbar

import no.amedia.direktesport.R

abstract class NotificationStyles {
    companion object {
        public fun getBackgroundColor(type: NotificationType): Int =
            when (type) {
                NotificationType.CONFIRM -> R.color.snackbar_background_confirm
                NotificationType.ALERT -> R.color.snackbar_background_alert
                NotificationType.WARNING -> R.color.snackbar_background_warning
                NotificationType.NOTIFICATION -> R.color.snackbar_background_notification
            }
    }

    enum class NotificationType {
        CONFIRM,
        ALERT,
        WARNING,
        NOTIFICATION,
    }
}
