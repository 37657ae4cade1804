package app.seldenix

import app.features.Feature
import app.features.FeatureFactory
import cast.internal.CustomTabsHelper
import core.CoreApplication

class SeldenixFeatureModule: FeatureFactory<SeldenixFeatureProvider> {

    override fun provideFeature(application: CoreApplication): Feature {
        // Runs on every provideFeature call, before the provider is returned.
        CustomTabsHelper.getOrCreateComponent(application)
        return SeldenixFeatureProvider()
    }


    /**
     * Must name the class that provideFeature returns.
     */
    override fun getFeatureClass(): Class<SeldenixFeatureProvider> {
        return SeldenixFeatureProvider::class.java
    }

}
