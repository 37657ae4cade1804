package content

/**
 * The viewer's thumbs rating of a content item.
 */
object Rating {
    enum class Status {
        UP,
        DOWN,
        UNRATED,
    }
}
