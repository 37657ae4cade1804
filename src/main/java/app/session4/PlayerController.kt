package app.session4

import app.feature.BaseViewModel
import app.flow.InteractionFlow

abstract class PlayerController : BaseViewModel() {
    /**
     * Null is a valid result, so callers must handle its absence.
     */
    abstract fun getSessionState(): InteractionFlow?
    abstract fun reportEvent(type: String, seek: Boolean)
}
