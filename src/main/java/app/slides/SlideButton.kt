/*
 * A slide button with its type, label and whether it is primary.
 */
package app.slides

data class SlideButton(
    val type: ButtonType = ButtonType.NEXT,
    val title: String,
    val primary: Boolean
)
