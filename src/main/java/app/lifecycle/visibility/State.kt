package app.lifecycle.visibility

/**
 * Whether the owner's lifecycle is between ON_START and ON_STOP; [StartStopObserver] keeps it
 * current.
 */
class State {
    @JvmField
    var started = false
}
