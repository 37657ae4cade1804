package domain

import android.app.PendingIntent

/**
 * Where the One Tap sign-in flow of the TV main screen stands: suppressed, asked for, reset, or
 * ready to show the Google sign-in UI through [ShowUi.pendingIntent].
 */
sealed class OneTapSignInState {

    object Disabled : OneTapSignInState()

    object Requested : OneTapSignInState()

    object Reset : OneTapSignInState()

    data class ShowUi(val pendingIntent: PendingIntent) : OneTapSignInState()
}
