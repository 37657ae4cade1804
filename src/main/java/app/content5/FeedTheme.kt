/*
 * Visual themes for a feed; DEFAULT is the only value.
 */
package app.content5

enum class FeedTheme {
    DEFAULT
}
