/*
 * An image reference with alt text and vertical alignment.
 */
package app.slides

data class SlideImage(
    val image: String,
    val alt: String,
    val alignment: ImageAlignment = ImageAlignment.BOTTOM
)
