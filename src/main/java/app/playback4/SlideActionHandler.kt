/*
 * Maps a slide button's type to SlidesFragment actions: the next or previous page, or closing.
 * COMPLETE also sets completed first so that the later feedback reports it, and any other type
 * does nothing.
 */
package app.playback4

import app.slides.ButtonType

internal class SlideActionHandler(
    private val fragment: SlidesFragment
) : (ButtonType) -> Unit {
    override fun invoke(type: ButtonType) {
        when (type) {
            ButtonType.NEXT -> fragment.next()
            ButtonType.BACK -> fragment.previous()
            ButtonType.COMPLETE -> {
                fragment.completed = true
                fragment.discard()
            }
            ButtonType.CANCEL -> {
                fragment.discard()
            }
            else -> Unit
        }
    }
}
