/*
 * Factory for FeatureList: provideFeature ignores the application and returns a new FeatureList on
 * each call.
 */
package app.features2

import core.CoreApplication
import app.features.Feature
import app.features.FeatureFactory

class FeatureModuleProvider : FeatureFactory<FeatureList> {

    override fun provideFeature(application: CoreApplication): Feature {
        return FeatureList()
    }

    override fun getFeatureClass(): Class<FeatureList> {
        return FeatureList::class.java
    }
}
