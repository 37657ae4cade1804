/*
 * Groups a content id, image URL, icon and slide id as plain immutable values.
 */
package app.content4

data class LayoutProperties(
    val contentId: String,
    val imageUrl: String,
    val icon: String,
    val slideId: String,
)
