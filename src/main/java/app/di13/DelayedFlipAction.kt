/*
 * Posts the fragment's clearFormState onto its view flipper to run two seconds later.
 */
package app.di13

internal class DelayedFlipAction(val fragment: TvProfileEditFragment) : () -> Unit {
	override fun invoke() {
		fragment.viewFlipper.postDelayed(fragment::clearFormState, 2000)
	}
}
