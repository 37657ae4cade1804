/*
 * Lists the ways a notification is presented, kept in SmartNotification's type field.
 */
package app.content4

enum class NotificationType {
    TYPE_REGULAR, TYPE_TAKEOVER, TYPE_OVERLAY,
}
