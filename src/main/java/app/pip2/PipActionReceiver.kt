/*
 * Turns media-control broadcasts into play or pause calls on the player session held by a
 * PipOpening state.
 */
package app.pip2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class PipActionReceiver(val opening: PipState.PipOpening) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        if (intent == null) return
        if (intent.action == "media_control") {
            // A missing extra reads as 0, so any value other than 2, including none, resumes
            // playback.
            val control = intent.getIntExtra("control_type", 0)
            if (control == 2) opening.playerSession.pause()
            else opening.playerSession.play()
        }
    }
}
