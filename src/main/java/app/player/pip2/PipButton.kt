package app.player.pip2

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import transition.VisibilityAnimator

/**
 * The settings of a picture-in-picture button in the player controls, and what it does when
 * tapped.
 */
interface PipButton {

    /** The size the button takes in the controls; null leaves the parent's default. */
    val layoutParams: ViewGroup.LayoutParams?

    /** The icon shown on the button. */
    val iconResId: Int

    /** The state-list animator played on taps, or null for none. */
    val clickAnimatorResource: Int?

    /** Shows and hides the button with the rest of the controls. */
    val pipMode: VisibilityAnimator

    /** Run once on the built button, after its click listener is set. */
    val onClickAction: AppCompatImageButton.() -> Unit

    /** Asks the player to go into picture-in-picture. */
    fun requestPip()
}
