/*
 * Sets up analytics when the library manager initializes it. It requires a ComposedAnalyticsExtra,
 * wraps that extra's FirebaseAnalytics in a FirebaseAnalyticsApi, and registers the result under
 * the AnalyticsApi class key so others can look it up. It declares no dependencies and has nothing
 * to reset.
 */
package app.analytics2

import analytics2.AnalyticsListener
import app.libraries.Library
import app.libraries.LibraryDependency
import app.libraries.LibraryException
import app.libraries.LibraryManager
import app.libraries.RequestConfigurationContract
import common.CommonApi

class ComposedAnalyticsLibrary : AnalyticsListener {

    /**
     * Assigned only in initialize, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var analyticsApi: AnalyticsApi

    override fun initialize(
        apiRegistry: LibraryManager,
        extra: RequestConfigurationContract?,
        attachCommonApi: (CommonApi) -> Unit
    ) {
        // A null extra, or an extra of any other type, fails with LibraryException rather than a
        // cast error.
        val analyticsExtra = extra as? ComposedAnalyticsExtra
            ?: throw LibraryException("`ComposedAnalyticsLibrary` requires `ComposedAnalyticsExtra`.")

        analyticsApi = FirebaseAnalyticsApi(analyticsExtra.firebaseAnalytics)

        apiRegistry.put(AnalyticsApi::class.java, analyticsApi)
    }

    override fun reset() {
        // Nothing to reset.
    }

    override fun getDependencyClasses(): Set<Class<out Library>> = emptySet()

    override fun getLibraryDependencies(): List<LibraryDependency> = emptyList()

}
