package app.player.error

/**
 * An error code with an optional message and cause.
 */
data class PlayerError(
    val code: Int,
    val message: String?,
    val cause: Throwable?
) {
    companion object
}
