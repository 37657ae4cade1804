package app.player.controls2

/**
 * Defines what conditions controls are shown/hidden on.
 */
enum class ControlsVisibility {
    /**
     * NONE applies neither hiding on ads nor showing on tap.
     */
    HIDE_ON_ADS, SHOW_ON_TAP, NONE
}
