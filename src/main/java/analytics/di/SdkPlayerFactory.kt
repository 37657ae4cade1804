/*
 * Declares a nested Creator that builds a SessionComponent from a session id and player events.
 */
package analytics.di

import media.playback.events.PlayerEvents

interface SdkPlayerFactory {
    interface Creator {
        fun create(sessionId: Long, events: PlayerEvents): SessionComponent
    }
}
