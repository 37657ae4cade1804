/*
 * Pairs a list of feeds with a self URI string.
 */
package app.content5

data class ContentRelated(
    val feeds: List<Feed>,
    val selfUri: String,
)
