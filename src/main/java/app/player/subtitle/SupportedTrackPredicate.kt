/*
 * Exposes ExoTrackSelector.isSupported as a function value that takes a format code and a support
 * flag.
 */
package app.player.subtitle

object SupportedTrackPredicate : (Int, Boolean) -> Boolean {
    override fun invoke(format: Int, isSupported: Boolean): Boolean =
        ExoTrackSelector.isSupported(format, isSupported)
}
