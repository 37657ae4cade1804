package app.navigation2

import app.features.Feature
import app.features.FeatureFactory
import app.features.FeatureFactorySource
import app.glide.TvLibraryUtils
import core.CoreApplication
import search.feature.SearchFeatureModule

/**
 * The TV launcher's navigation feature: its routes (NavigationRoutes) are the FragmentDestination
 * entries that tv.navigation.FrameNavigator shows in the TV main screen's frame. The phone's
 * twin is app.navigation.routes.FeatureModule.
 */
class NavigationFeature : FeatureFactory<NavigationRoutes>, FeatureFactorySource {

    /**
     * As on the phone, the search feature (live and my-list controllers) comes along as a nested
     * factory.
     */
    override fun getFactories(): Set<FeatureFactory<*>> = TvLibraryUtils.singletonSet(SearchFeatureModule())

    /**
     * Initialization runs before the routes are built, and each call returns new routes.
     */
    override fun provideFeature(application: CoreApplication): Feature {
        application.ensureInitialized()
        return NavigationRoutes()
    }

    override fun getFeatureClass(): Class<NavigationRoutes> = NavigationRoutes::class.java
}
