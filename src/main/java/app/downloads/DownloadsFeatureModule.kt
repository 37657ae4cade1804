package app.downloads

import app.component2.ComponentSettings
import app.features.ConfigurableFeature
import app.features.Feature
import app.features.FeatureFactory
import core.CoreApplication

/**
 * Registers the app's downloads controller, which needs the application for its download cache.
 */
class DownloadsFeatureModule : FeatureFactory<ConfigurableFeature> {

    override fun getFeatureClass(): Class<ConfigurableFeature> = ConfigurableFeature::class.java

    override fun provideFeature(application: CoreApplication): Feature {
        val controller = DefaultDownloadsController(application)
        return object : ConfigurableFeature {
            override val settings: Set<ComponentSettings> = setOf(controller)
        }
    }
}
