/*
 * Pairs an AccessLevel with an accompanying text message as a single notice.
 */
package app.content5

data class ContentNotice(
    val type: AccessLevel,
    val text: String
)
