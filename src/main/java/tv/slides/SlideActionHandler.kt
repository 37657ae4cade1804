/*
 * Routes slide button types to the fragment: NEXT and BACK move the pager, COMPLETE sets the
 * user-completed flag before dismissing so onDismiss sees it, and CANCEL dismisses without it.
 */
package tv.slides

import app.slides.ButtonType

class SlideActionHandler(private val fragment: SlidesFragment) : (ButtonType) -> Unit {

    override fun invoke(it: ButtonType) {

        when (it) {

            ButtonType.NEXT -> fragment.next()

            ButtonType.BACK -> fragment.previous()

            ButtonType.COMPLETE -> {

                fragment.completedByUser = true

                fragment.discard()
            }

            ButtonType.CANCEL -> fragment.discard()

            else -> Unit

        }

    }
}
