/*
 * Event giving a profile result, Loading by default, and whether profile selection is in progress.
 */
package app.auth.ui

import events.KidsProfileConfirmationEventType
import events.ProfileResult

data class AuthFlowResultEvent(
    override val result: ProfileResult = ProfileResult.Loading,
    val isProfileSelectionInProgress: Boolean = false
) : KidsProfileConfirmationEventType
