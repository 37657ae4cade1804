/*
 * One slide's text, optional images for general and mobile layouts, and its buttons.
 */
package app.slides

data class Slide(
    val heading: String,
    val body: String,
    val textImage: SlideImage? = null,
    val textImageMobile: SlideImage? = null,
    val image: SlideImage? = null,
    val buttons: List<SlideButton>
)
