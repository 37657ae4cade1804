package app.config4

import di.Factory
import di.providers.PlayerCapabilitiesHolder
import kotlinx.coroutines.CoroutineScope
import javax.inject.Provider

/**
 * Builds a new [ConfigController] on each get() from the config sources, the parser, the scope
 * its refreshes run in and the player capabilities.
 */
class ConfigRepository(
    private val remote: RemoteConfigSource,
    private val local: LocalConfigSource,
    private val parser: ConfigParser,
    private val scope: Provider<*>,
    private val capabilities: Provider<*>,
) : Factory<ConfigController> {

    override fun get(): ConfigController =
        ConfigController(
            remote,
            local,
            parser,
            scope.get() as CoroutineScope,
            capabilities.get() as PlayerCapabilitiesHolder,
        )
}
