package app.epg

import app.dependency2.LiveContentForEpgUseCase
import di.Factory
import javax.inject.Provider

/**
 * Builds a new [EpgDataCollector] over the live content use case on every get().
 */
class EpgProvider(
    private val useCaseProvider: Provider<LiveContentForEpgUseCase>,
) : Factory<EpgDataCollector> {

    override fun get(): EpgDataCollector = EpgDataCollector(useCaseProvider.get())
}
