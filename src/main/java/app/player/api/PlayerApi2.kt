/*
 * Declares the player view contract: a flow of fullscreen changes, plus playing, muted and
 * buffered-position queries.
 */
package app.player.api

import app.libraries.BaseView
import app.network.PlayerNetworkBw
import kotlinx.coroutines.flow.Flow

interface PlayerApi2 : BaseView {
    fun observeFullscreen(): Flow<Boolean>
    fun isPlaying(): Boolean
    fun getBufferedPosition(): PlayerNetworkBw
    fun isMuted(): Boolean
}
