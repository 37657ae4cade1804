/*
 * An identified, titled set of slides, held in list order.
 */
package app.slides

data class Slides(
    val id: String,
    val slideId: String,
    val slidesTitle: String,
    val slides: List<Slide>
)
