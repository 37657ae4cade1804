package app.lifecycle.visibility

import androidx.lifecycle.LifecycleOwner

/**
 * Adds a readable state to LifecycleOwner; implementers decide how it changes.
 */
interface StateViewModel : LifecycleOwner {
    val state: State
}
