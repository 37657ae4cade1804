/*
 * Builds the search feature for an application. It reuses the first HostBindings component already
 * registered. If there is none, it creates an AppComponent from the app dependencies and registers
 * it. It then gives that component to both controller providers that CombinedFeature is built
 * from.
 */
package search.feature

import core.CoreApplication
import app.features.Feature
import app.features.FeatureFactory
import app.host.AppComponent
import app.host.HostBindings

class SearchFeatureModule : FeatureFactory<CombinedFeature> {
    override fun provideFeature(application: CoreApplication): Feature {
        var appComponent = application.components
            .filterIsInstance(HostBindings::class.java)
            .firstOrNull()
        // The new component is added to application.components, so later calls find it through
        // filterIsInstance and reuse it instead of building another.
        if (appComponent == null) {
            appComponent = AppComponent(application.appDependencies)
            application.components.add(appComponent)
        }
        application.appDependencies

        return CombinedFeature(
            LiveControllerProvider(appComponent),
            MyListControllerProvider(appComponent)
        )
    }

    override fun getFeatureClass(): Class<CombinedFeature> {
        return CombinedFeature::class.java
    }
}
