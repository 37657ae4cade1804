package signals

import navigation3.NavigationMultistream

/**
 * Signals posted through [app.controllers.SilentLoginStore.signals] to the screens that outlive the
 * player.
 */
sealed class SignalEvent {
    /**
     * Playback was stopped because the stream limit was reached; the main screen shows the
     * multistream solution for [redirect].
     */
    data class KillStreamAndRedirect(val redirect: NavigationMultistream) : SignalEvent()
}
