/*
 * Registers the navigation feature: provideFeature makes sure the application is initialized and
 * then returns a fresh RouteRegistry, getFeatureClass names that class, and getFactories offers
 * one nested factory, SearchFeatureModule.
 */
package app.navigation.routes

import app.features.Feature
import app.features.FeatureFactory
import app.features.FeatureFactorySource
import app.glide.TvLibraryUtils
import core.CoreApplication
import search.feature.SearchFeatureModule

class FeatureModule : FeatureFactory<Feature>, FeatureFactorySource {
    override fun getFactories(): Set<FeatureFactory<*>> {
        return TvLibraryUtils.singletonSet(SearchFeatureModule())
    }

    override fun provideFeature(application: CoreApplication): Feature {
        application.ensureInitialized()
        return RouteRegistry()
    }

    override fun getFeatureClass(): Class<RouteRegistry> {
        return RouteRegistry::class.java
    }
}
