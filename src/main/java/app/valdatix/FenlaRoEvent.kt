/*
 * A closed set of results: error text, confirm, dismiss, or a settings step.
 */
package app.valdatix

sealed class FenlaRoEvent {
    data class Error(val error: String): FenlaRoEvent()
    object Confirm : FenlaRoEvent()
    object Dismiss: FenlaRoEvent()
    data class Settings(val step: Int): FenlaRoEvent()
}
