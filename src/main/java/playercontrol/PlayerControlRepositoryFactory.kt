package playercontrol

import amedia.AmediaService
import di.Factory
import javax.inject.Provider

/** Builds a new AmediaService on each get, over the partner publication API. */
class PlayerControlRepositoryFactory(
    private val apiProvider: Provider<PlayerControlApi>,
) : Factory<AmediaService> {

    override fun get(): AmediaService = AmediaService(apiProvider.get())
}
