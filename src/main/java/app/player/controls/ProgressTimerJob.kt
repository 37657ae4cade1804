/*
 * Drives a progress timer by handing the text view and the session's event stream to the
 * controller's formatter. When formatter is null, invoke returns without collecting anything.
 */
package app.player.controls

import app.player.controls.ProgressTimerCreator as PlayerControlsUIProgressTimerCreator
import androidx.appcompat.widget.AppCompatTextView
import kotlinx.coroutines.CoroutineScope
import player.ui3.PlayerUiSession

class ProgressTimerJob(private val controller: PlayerControlsUIProgressTimerCreator, private val view: AppCompatTextView, private val session: PlayerUiSession) {
    suspend fun invoke(scope: CoroutineScope) {
        controller.formatter?.collectEvents(view, session.events)
    }
}
