package app.downloads

import app.component2.ComponentSettings
import app.features.ConfigurableFeature
import app.features.Feature
import app.features.FeatureFactory
import app.features.LibrariesFeature
import app.features.ModulesLibrary
import core.CoreApplication

/**
 * Registers the app's downloads controller, which needs the application for its download cache,
 * and the SDK session's offline library on it.
 */
class DownloadsFeatureModule : FeatureFactory<DownloadsFeatureModule.DownloadsFeature> {

    override fun getFeatureClass(): Class<DownloadsFeature> = DownloadsFeature::class.java

    override fun provideFeature(application: CoreApplication): Feature = DownloadsFeature(DefaultDownloadsController(application))

    class DownloadsFeature(controller: DefaultDownloadsController) : ConfigurableFeature, LibrariesFeature {
        override val settings: Set<ComponentSettings> = setOf(controller)

        override val libraries: Set<ModulesLibrary<*>> =
            setOf(ModulesLibrary(DownloadsLibrary::class.java, DownloadsLibrary.DownloadsExtra(controller)))
    }
}
