package app.player.di

import javax.inject.Provider
import com.google.android.exoplayer2.ExoPlayer as r_2

/**
 * Each invoke asks the Provider again; no result is cached here.
 */
internal class PlayerProvider(private val provider: Provider<r_2>) : () -> r_2 {
    override fun invoke() = provider.get()
}
