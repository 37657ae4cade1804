package seldenix

import app.features.Feature
import app.features.FeatureFactory
import cast.internal.CustomTabsHelper
import core.CoreApplication

class SeldenixFeatureProvider : FeatureFactory<SeldenixFeatures> {
    override fun provideFeature(application: CoreApplication): Feature {
        // Gets or creates the component before the feature exists. The result is discarded.
        CustomTabsHelper.getOrCreateComponent(application)

        return SeldenixFeatures()
    }

    /**
     * Returns the class without creating an instance.
     */
    override fun getFeatureClass(): Class<SeldenixFeatures> {
        return SeldenixFeatures::class.java
    }

}
