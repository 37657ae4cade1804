/*
 * Serializable feedback levels, encoded by constant name: unspecified, seen, action, suspend.
 */
package no.tv2.sumo.data.notifications.dto

import kotlinx.serialization.Serializable

@Serializable
enum class SmartNotificationFeedbackLevelApi {
    FEEDBACK_LEVEL_UNSPECIFIED,
    FEEDBACK_LEVEL_SEEN,
    FEEDBACK_LEVEL_ACTION,
    FEEDBACK_LEVEL_SUSPEND
}
