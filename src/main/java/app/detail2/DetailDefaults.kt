/*
 * Declares a sealed class whose only member is an empty companion object.
 */
package app.detail2

sealed class DetailDefaults {
    companion object {
    }
}
