/*
 * Enumerates content kinds, from series and movies to front page and feeds.
 */
package app.content5

enum class ContentType {
    SERIES,
    MOVIE,
    NEWS,
    SPORT,
    CHANNEL,
    CLIP,
    FRONTPAGE,
    FEED,
    ;
}
