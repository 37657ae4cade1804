/*
 * Generic on/off holder where Enabled wraps a value and Disabled is a single object typed
 * ToggleState<Nothing>.
 */
package player.settings3

sealed class ToggleState<T> {
    data class Enabled<T>(val value: T) : ToggleState<T>()
    object Disabled : ToggleState<Nothing>()
}
