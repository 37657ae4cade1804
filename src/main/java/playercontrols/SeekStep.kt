/*
 * Ways to set seek distance: automatic, a custom step with its own rewind and fast-forward icons,
 * or a selectable option with a custom or default step.
 */
package playercontrols

import androidx.annotation.DrawableRes

sealed class SeekStep {
    object SeekStepAuto : SeekStep()
    data class Custom(
        val stepSeconds: Int,
        @param:DrawableRes val rewindDrawableRes: Int,
        @param:DrawableRes val fastForwardDrawableRes: Int
    ) : SeekStep()

    /**
     * The options also extend SeekStep, so they can be passed wherever a SeekStep is expected.
     */
    sealed class SeekStepOption : SeekStep() {
        data class CustomStep(val stepSeconds: Int) : SeekStepOption()
        object SeekStepDefault : SeekStepOption()
    }
}
