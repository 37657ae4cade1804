package model

/**
 * The viewer's rating of a content item as the TV detail screen sends it.
 */
object RatingInfo {
    enum class Rating {
        POSITIVE,
        NEGATIVE,
        UNRATED,
    }
}
