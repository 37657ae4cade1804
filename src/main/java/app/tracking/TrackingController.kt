package app.tracking

import app.factory3.Clock
import app.factory3.ServiceFactory
import di.Factory
import kotlinx.coroutines.CoroutineScope
import plugin.PluginRegistry
import javax.inject.Provider

/**
 * Builds a new [PlayerEventsAnalyticsLogger] on each get() from the analytics scope and the plugin
 * registry. The clock always comes from the ServiceFactory singleton.
 */
class TrackingController(
    private val scopeProvider: Provider<*>,
    private val registryProvider: Provider<*>,
) : Factory<PlayerEventsAnalyticsLogger> {

    override fun get(): PlayerEventsAnalyticsLogger =
        PlayerEventsAnalyticsLogger(
            scopeProvider.get() as CoroutineScope,
            registryProvider.get() as PluginRegistry,
            ServiceFactory.SingletonHolder.INSTANCE.get() as Clock,
        )
}
