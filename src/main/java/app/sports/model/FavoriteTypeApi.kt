package app.sports.model

/**
 * The kinds of sports favourite the favourites API takes; the lower-case name is the path
 * segment of the request.
 */
enum class FavoriteTypeApi {
    TEAMS,
    TOURNAMENTS,
    SPORTS,
}
