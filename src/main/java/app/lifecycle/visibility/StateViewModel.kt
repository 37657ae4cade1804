package app.lifecycle.visibility

import androidx.lifecycle.LifecycleOwner as v_2

/**
 * Adds a readable state to v_2; implementers decide how it changes.
 */
interface StateViewModel : v_2 {
    val state: State
}
