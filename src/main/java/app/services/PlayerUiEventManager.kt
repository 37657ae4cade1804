/*
 * Broadcasts player UI events to the listeners it holds and records whether the UI is shown.
 */
package app.services

class PlayerUiEventManager {
    /**
     * Kept as a set, so adding the same listener twice still delivers each event once.
     */
    val listeners = mutableSetOf<UiEventListener>()
    var enabled = false
    var checker: VisibilityChecker? = null
    var visible: UiState = UiState.Hidden

    /**
     * Delivers in the set's iteration order, synchronously, on the caller's thread.
     */
    fun dispatchEvent(event: PlayerUiEvent) {
        listeners.forEach {
            it.onEvent(event)
        }
    }

    /**
     * Updates the stored state first, then dispatches Idle when hidden and a VisibilityChanged
     * event otherwise.
     */
    fun setVisible(visible: Boolean) {
        this.visible = if (visible) UiState.Visible else UiState.Hidden
        dispatchEvent(
            if (this.visible != UiState.Hidden) {
                PlayerUiEvent.VisibilityChanged(false)
            } else {
                PlayerUiEvent.Idle
            }
        )
    }

    sealed class UiState {
        object Visible: UiState()
        object Hidden: UiState()
        data class Spons(val sponsHeight: Float) : UiState()
    }

    fun interface UiEventListener {
        fun onEvent(event: PlayerUiEvent)
    }

    fun interface VisibilityChecker {
        fun check(): Boolean
    }
}
