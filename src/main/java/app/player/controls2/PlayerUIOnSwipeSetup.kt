/*
 * Holds four swipe callbacks, one per direction, each a no-op by default.
 */
package app.player.controls2

data class PlayerUIOnSwipeSetup(
    val onSwipeLeft: () -> Unit = {},
    val onSwipeRight: () -> Unit = {},
    val onSwipeTop: () -> Unit = {},
    val onSwipeBottom: () -> Unit = {},
)
