/*
 * Contract for a player's controls: display mode, volume, visibility and progress-based seeking.
 */
package player.ui

interface PlayerControls {

    fun setMode(mode: ControlsMode)

    fun setVolume(volume: Float)

    fun show()

    fun hide()

    fun seekTo(progress: Float, fromBack: Boolean)

    enum class ControlsMode {

        DEFAULT,
        NONE,
        CLOSE
    }
}
