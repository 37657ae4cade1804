package app.player.di

import javax.inject.Provider
import media.playback.events.VideoPlayer

/**
 * The component of one player session, built by [PlayerSessionFactory] for a player view; its
 * [session] provider hands out the session's player.
 */
interface PlayerSession {
    val session: Provider<VideoPlayer>
}
