/*
 * Wraps a Provider of ExoPlayer as a function that calls get() on each invocation.
 */
package app.player.di

import javax.inject.Provider
import com.google.android.exoplayer2.ExoPlayer

internal class PlayerProvider(private val provider: Provider<ExoPlayer>) : () -> ExoPlayer {
    override fun invoke() = provider.get()
}
