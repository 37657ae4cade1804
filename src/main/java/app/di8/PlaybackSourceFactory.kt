/*
 * Declares a factory contract that builds a SessionComponent from an ExoPlayerSession.
 */
package app.di8

import app.player.ExoPlayerSession

interface PlaybackSourceFactory {
    fun create(session: ExoPlayerSession): SessionComponent
}
