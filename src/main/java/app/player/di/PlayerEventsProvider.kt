/*
 * Adapts a Dagger Lazy of PlaybackEventSource into a plain function returning it.
 */
package app.player.di

import app.playback.PlaybackEventSource
import dagger.Lazy

class PlayerEventsProvider(private val provider: Lazy<PlaybackEventSource>) : () -> PlaybackEventSource {
    override fun invoke() = provider.get()
}
