package player.session

import app.player.ExoPlayerSession

/**
 * Gives the object a feature binds to one player session (an ad URL resolver, for example).
 */
interface SessionSource<T> {
    fun createSession(playerSession: ExoPlayerSession): T
}
