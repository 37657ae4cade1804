/*
 * Builds a SeldenixFeatures instance. It first adds an AppComponent to the application's
 * components whenever none of them is a ConfigProvider, and it reports SeldenixFeatures as its
 * feature class.
 */
package seldenix

import app.features.Feature
import app.features.FeatureFactory
import app.config3.AppComponent
import app.config3.ConfigProvider
import core.CoreApplication

class SeldenixFeatureProvider : FeatureFactory<SeldenixFeatures> {
    override fun provideFeature(application: CoreApplication): Feature {
        if (application.components.filterIsInstance<ConfigProvider>().firstOrNull() == null) {
            application.components.add(AppComponent(application.appDependencies))
        }

        return SeldenixFeatures()
    }

    override fun getFeatureClass(): Class<SeldenixFeatures> {
        return SeldenixFeatures::class.java
    }

}
