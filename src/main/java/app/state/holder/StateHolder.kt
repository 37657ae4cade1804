/*
 * Contract for an object exposing untyped state that can be reset.
 */
package app.state.holder

interface StateHolder {
    val state: Any
    fun reset()
}
