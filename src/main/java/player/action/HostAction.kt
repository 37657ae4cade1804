package player.action

import app.dialog2.DialogResult
import app.dialog2.ErrorMessage
import navigation3.UpcomingEvent

/**
 * What the player asks of the screen hosting it. None means nothing is asked.
 */
sealed class HostAction {

    object None : HostAction()

    /** The player was closed from inside, so the host should close it too. */
    object Dismissed : HostAction()

    /** Playback failed; the host shows the message. */
    data class ErrorInfo(val message: String) : HostAction()

    /** The host should start the next episode itself. */
    data class PlayNext(val assetId: Long) : HostAction()

    /** The host should offer the next episode before playing it. */
    data class ShowPrompt(val assetId: Long) : HostAction()

    /** Casting started; the host hands playback over to the cast session. */
    object CastStarted : HostAction()

    /** Playback is blocked here (e.g. on a car screen); the host shows the message. */
    data class StartAuth2(val message: String) : HostAction()

    /** Loading the playback failed; the host shows the error dialog of this type. */
    data class ShowDialog(val errorMessageType: ErrorMessage.Type) : HostAction()

    /** Loading the playback failed; the host shows the message. */
    data class ShowMessage(val message: String) : HostAction()

    /** The asset has not started yet; the host opens the countdown for the event. */
    data class ShowUpcoming(val event: UpcomingEvent) : HostAction()

    /** The host shows the dialog over the player. */
    data class Dialog(val content: DialogResult) : HostAction()
}
