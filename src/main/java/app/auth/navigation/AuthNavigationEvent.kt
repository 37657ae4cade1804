/*
 * Pairs an auth UI event with an optional parcelable payload.
 */
package app.auth.navigation

import android.os.Parcelable
import events.KidsProfileConfirmationEventType

data class AuthNavigationEvent(val authUIEvent: KidsProfileConfirmationEventType, val data: Parcelable? = null)
