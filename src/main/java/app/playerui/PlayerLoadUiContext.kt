package app.playerui

/**
 * What the UI knows when a playback is loaded, read at the moment each result is processed.
 */
interface PlayerLoadUiContext {
    /** The viewer is logged in. */
    val firstFlag: Boolean

    /** A broadcast is already playing. */
    val secondFlag: Boolean
}
