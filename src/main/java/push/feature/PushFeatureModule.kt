/*
 * Builds the push feature for the application. Each provideFeature call creates an
 * OfflineComponent from an AgillicApiFactory and the app dependencies, then registers it in the
 * application's components.
 */
package push.feature

import agillic.AgillicApiFactory
import core.CoreApplication
import app.features.Feature
import app.features.FeatureFactory
import app.offline2.OfflineComponent

class PushFeatureModule : FeatureFactory<PushSubscriptionProvider> {

    override fun provideFeature(application: CoreApplication): Feature {
        val component = OfflineComponent(
            AgillicApiFactory(),
            application.appDependencies,
        )
        // The component is added on every call, so it is registered before the feature that relies
        // on it is returned.
        application.components += component
        return PushSubscriptionProvider(
            pushControllerProvider = PushControllerProvider(component),
        )
    }

    /**
     * Matches the class of the feature that provideFeature returns.
     */
    override fun getFeatureClass(): Class<PushSubscriptionProvider> {
        return PushSubscriptionProvider::class.java
    }
}
