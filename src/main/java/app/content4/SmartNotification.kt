/*
 * Describes one notification: its texts, the Action and url it triggers, the texts shown after
 * acting, suspending or failing feedback, and its type and layout. Only suspendText and
 * layoutProperties may be null.
 */
package app.content4

data class SmartNotification(
    val notificationId: String,
    val heading: String,
    val message: String,
    val action: Action,
    val actionText: String,
    val actionUrl: String,
    val actionUrlNeedAuthentication: Boolean,
    val suspendText: String?,
    val afterActionText: String,
    val afterSuspendText: String,
    val feedbackErrorText: String,
    val type: NotificationType,
    val layout: LayoutType,
    val layoutProperties: LayoutProperties?,
    val traceId: String
)
