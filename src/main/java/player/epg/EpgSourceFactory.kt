package player.epg

import android.content.Context
import di.Factory
import javax.inject.Provider
import live3.ChannelProgramChangeUseCase
import live3.EpgItemMapper

/**
 * Builds a new [EpgStreamUpdatesHandler] on every get(), from the channel program change use case
 * and the context the providers give at that moment.
 */
internal class EpgSourceFactory(
    private val channelProgramChangeProvider: Provider<ChannelProgramChangeUseCase>,
    private val contextProvider: Provider<Context>,
) : Factory<EpgStreamUpdatesHandler> {

    override fun get(): EpgStreamUpdatesHandler =
        EpgStreamUpdatesHandler(channelProgramChangeProvider.get(), EpgItemMapper, contextProvider.get())
}
