/*
 * Returns a new SeldenixFeatureProvider on each call, first adding an AppComponent to the
 * application's components unless one of them already implements ConfigProvider.
 */
package app.seldenix

import app.features.Feature
import app.features.FeatureFactory
import app.config3.AppComponent
import app.config3.ConfigProvider
import core.CoreApplication

class SeldenixFeatureModule: FeatureFactory<SeldenixFeatureProvider> {

    override fun provideFeature(application: CoreApplication): Feature {
        // An empty components list also gives null here, so the AppComponent is added.
        if (application.components.filterIsInstance<ConfigProvider>().firstOrNull() == null) {
            application.components.add(AppComponent(application.appDependencies))
        }
        return SeldenixFeatureProvider()
    }


    override fun getFeatureClass(): Class<SeldenixFeatureProvider> {
        return SeldenixFeatureProvider::class.java
    }

}
