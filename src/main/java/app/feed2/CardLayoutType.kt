/*
 * Declares five named card layout variants, distinguished only by name and order.
 */
package app.feed2

enum class CardLayoutType {
    SHOW_VERTICAL,
    SHOW,
    BIG_SHOW,
    MOVIE,
    MOVIE_HORIZONTAL
}
