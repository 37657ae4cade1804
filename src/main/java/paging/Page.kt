package paging

/**
 * A window of a paged list: [start] is the offset of its first item and [size] the number of items
 * asked for. With start 20 and size 10 it is the third page of ten.
 */
data class Page(val start: Int = 0, val size: Int = DEFAULT_SIZE) {

    /** The index of the window when the list is cut into windows of [size]: 0 for the first. */
    val number: Int
        get() = if (size > 0) start / size else 0

    companion object {
        /** The size asked for when a caller gives none. */
        const val DEFAULT_SIZE = 20
    }
}

/** The same window, as the search and related use cases name it: Paging(offset, limit). */
typealias Paging = Page

/** The same window, as the feed use case names it. */
typealias PaginationParams = Page
