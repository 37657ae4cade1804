/*
 * Launches the One Tap sign-in UI from a sign-in result's pending intent, and the outcome comes
 * back to the activity under request code 8999. If the intent can't be sent, the error goes to the
 * view model and is logged.
 */
package app.tv.main

import android.content.IntentSender
import com.google.android.gms.auth.api.identity.BeginSignInResult as OneTapResult
import logging.Logger2
import no.tv2.android.tv.ui.main.TvMainActivity

class OneTapResultHandler(private val activity: TvMainActivity) : Function1<OneTapResult, Unit> {
    override fun invoke(response: OneTapResult) {
        try {
            activity
            .startIntentSenderForResult(
                response
                .pendingIntent
                .intentSender,
                8999, // request code of the One Tap result
                null,
                0,
                0,
                0
            )
        } catch (e: IntentSender.SendIntentException) {
            activity.mainViewModel.onError(e)
            Logger2
            .d("TvMainActivity", "Couldn't start One Tap UI: " + e.localizedMessage)
        }
    }
}
