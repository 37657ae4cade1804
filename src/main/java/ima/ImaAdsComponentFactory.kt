/*
 * Builds two ad components for one player session from the same dependencies. One is the ads
 * loader provider, reached through the injected resolver. The other is a view group provider that
 * wraps the dependencies directly.
 */
package ima

import app.service.ApiModule
import javax.inject.Inject
import player.di.PlayerDependencies
import app.components.ErrorResolver

class ImaAdsComponentFactory @Inject constructor(
    private val imaSessionFactoryProvider: vg.a_2<ErrorResolver>
) : ApiModule {
    override fun createView(sessionInfoProvider: PlayerDependencies): ImaAdsLoaderProvider =
        imaSessionFactoryProvider.get().resolve(sessionInfoProvider).settingsProvider.get()

    override fun createSession(sessionInfoProvider: PlayerDependencies): AdViewGroupProvider =
        AdViewGroupProvider(sessionInfoProvider)
}
