/*
 * Exposes push handling as a configurable feature whose settings contain the PushController taken
 * from the provider.
 */
package push.feature

import app.component2.ComponentSettings as FeatureSetting
import app.features.ConfigurableFeature
import javax.inject.Provider
import push.PushController

@Suppress("unused")
class PushSubscriptionProvider(
    pushControllerProvider: PushControllerProvider,
) : ConfigurableFeature {
    private val pushControllerProvider: Provider<PushController> = pushControllerProvider

    /**
     * Each read calls the provider again and builds a new one-element set.
     */
    override val settings: Set<FeatureSetting>
        get() = setOf(pushControllerProvider.get())
}
