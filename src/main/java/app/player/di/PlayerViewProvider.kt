/*
 * Adapts a Dagger Lazy of ExoPlayerView into a plain function returning it.
 */
package app.player.di

import dagger.Lazy
import no.tv2.android.lib.player.exo.view.ExoPlayerView

class PlayerViewProvider(private val provider: Lazy<ExoPlayerView>) : () -> ExoPlayerView {
    override fun invoke() = provider.get()
}
