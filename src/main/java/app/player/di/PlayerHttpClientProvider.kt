/*
 * Dagger factory that builds a b_2.a_2 around the result of NetworkComponent's logging OkHttp
 * builder. It then sets that object's c to a user agent made from the context and the stream
 * title.
 */
package app.player.di

import a6.b_2
import android.content.Context
import androidx.activity.m_2
import dagger.internal.Factory
import javax.inject.Provider
import network2.NetworkComponent
import app.playback7.StreamSource as PlayerConfigParams
import com.google.android.exoplayer2.util.Util

class PlayerHttpClientProvider(
    private val module: m_2,
    private val contextProvider: Provider<Context>,
    private val playerConfigProvider: Provider<PlayerConfigParams>,
    private val networkComponentsProvider: javax.inject.Provider<NetworkComponent>
) : Factory<b_2.a_2> {

    /**
     * Each call reads all three providers again and constructs a new b_2.a_2.
     */
    override fun get(): b_2.a_2 {
        val context = contextProvider.get()
        val playerConfigParams = playerConfigProvider.get()
        val networkComponents = networkComponentsProvider.get()
        val okHttpBuilder = networkComponents.okHttpBuilderWithLogging().build()
        return b_2.a_2(okHttpBuilder).apply {
            // ExoPlayer's Util.getUserAgent builds the user-agent string from the stream title
            // plus app and device details.
            c = Util.getUserAgent(context, playerConfigParams.title)
        }
    }
}
