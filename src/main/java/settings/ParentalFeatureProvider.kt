/*
 * Supplies the settings feature by reporting its class and building a new registry on each
 * request.
 */
package settings

import app.features.Feature
import app.features.FeatureFactory
import core.CoreApplication

class ParentalFeatureProvider : FeatureFactory<SettingsFeatureRegistry> {
    /**
     * This class matches the type that provideFeature returns.
     */
    override fun getFeatureClass(): Class<SettingsFeatureRegistry> = SettingsFeatureRegistry::class.java
    override fun provideFeature(application: CoreApplication): Feature = SettingsFeatureRegistry()
}
