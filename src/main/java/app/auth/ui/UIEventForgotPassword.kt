package app.auth.ui

import events.KidsProfileConfirmationEventType
import events.ProfileResult

/**
 * Event with a ProfileResult, a fromEditUser flag that defaults to false, and a nullable username
 * that defaults to null.
 */
data class UIEventForgotPassword(
    override val result: ProfileResult,
    val fromEditUser: Boolean = false,
    val username: String? = null
) : KidsProfileConfirmationEventType
