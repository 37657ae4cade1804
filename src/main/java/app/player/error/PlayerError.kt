/*
 * Holds one player failure as an optional message, an integer code and an optional cause.
 */
package app.player.error

data class PlayerError(
    val message: String?,
    val code: Int,
    val cause: Throwable?
) {
    companion object
}
