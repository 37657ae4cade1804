/*
 * Clears the fragment's step animator, then lets the view flipper's children take focus and
 * requests focus for it.
 */
package app.di13

import android.view.ViewGroup

internal class FocusFlipAction(val fragment: TvProfileEditFragment) : () -> Unit {
	override fun invoke() {
		fragment.stepAnimator = null
		fragment.viewFlipper.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
		fragment.viewFlipper.requestFocus()
	}
}
