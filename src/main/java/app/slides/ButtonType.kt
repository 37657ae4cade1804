/*
 * Kinds of slide button; SlideButton defaults to NEXT.
 */
package app.slides

enum class ButtonType {
    NEXT,
    BACK,
    COMPLETE,
    CANCEL
}
