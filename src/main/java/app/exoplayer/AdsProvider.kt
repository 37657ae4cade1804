package app.exoplayer

import kotlinx.coroutines.flow.StateFlow

/**
 * Gives the state of the player's ads loader; null while no loader is set up.
 */
interface AdsProvider {
    val adsLoader: StateFlow<Unit?>
}
