/*
 * Lists the layout kinds a feed can be drawn with.
 */
package app.content5

enum class FeedLayout {
    PROMOTED, FULL_WIDTH, FULL_WIDTH_PROMO, BUTTONS, NEWS, LIST_SMALL, LIST, LIST_LARGE, LIST_EXTRALARGE
}
