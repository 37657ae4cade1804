package testing

import core.CoreApplication
import core.CoreComponent
import org.robolectric.RuntimeEnvironment

/** The app's own object graph (core.CoreApplication's) with every base URL on Backend.url. */
object AppGraph {

    fun get(): CoreComponent {
        System.setProperty(CoreApplication.BACKEND_PROPERTY, Backend.url)
        val app = RuntimeEnvironment.getApplication() as CoreApplication
        // A graph built before the property was set points elsewhere.
        if (app.coreComponent.getSetup().sumoBaseUrl != Backend.url) {
            app.release()
        }
        return app.coreComponent
    }
}
