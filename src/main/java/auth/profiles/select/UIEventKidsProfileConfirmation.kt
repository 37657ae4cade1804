/*
 * Carries a kids profile confirmation outcome; the dialog passes a null profile with Cancelled.
 */
package auth.profiles.select

import events.KidsProfileConfirmationEventType
import events.ProfileResult
import profile3.UserProfile

data class UIEventKidsProfileConfirmation(override val result: ProfileResult, val confirmedProfile: UserProfile.Profile?) : KidsProfileConfirmationEventType
