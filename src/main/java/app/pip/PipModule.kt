/*
 * Library that, on initialize, builds the PiP host from the common API and the registered
 * analytics tracker, then publishes it in the library manager under PipHost. AnalyticsListener is
 * its only dependency class. It keeps the created host in pipController.
 */
package app.pip

import android.content.Context
import analytics2.AnalyticsListener
import analytics2.AnalyticsTracker
import app.glide.TvLibraryUtils
import app.libraries.Library
import app.libraries.LibraryDependency
import app.libraries.LibraryManager
import app.libraries.RequestConfigurationContract
import app.navigation3.PipBuilder
import app.navigation3.PipComponent
import common.CommonApi as CommonApiBuilder
import pip.PipSupportImpl
import util.BundleUtils

/**
 * Responsible for installing the [PipHost]
 */
class PipModule : Library {

    /**
     * Null until initialize runs; reset leaves it unchanged.
     */
    var pipController: PipHost? = null

    override fun getDependencyClasses(): Set<Class<out Library>> {
        return TvLibraryUtils.singletonSet(AnalyticsListener::class.java)
    }

    override fun getLibraryDependencies(): List<LibraryDependency> {
        return emptyList()
    }

    override fun reset() {
    }

    override fun initialize(
        apiRegistry: LibraryManager,
        requestConfig: RequestConfigurationContract?,
        attachCommonApi: Function1<CommonApiBuilder, Unit>,
    ) {
        val builder = PipBuilder()
        attachCommonApi.invoke(builder)

        builder.configuration = apiRegistry.get(AnalyticsTracker::class.java)
        // The context is checked only after the common API has been attached to the builder.
        BundleUtils.checkRequirement(Context::class.java, builder.context)

        val component = PipComponent(builder.configuration)

        val pipController = PipSupportImpl(component.providerFactory)
        this.pipController = pipController

        // Other libraries can then fetch the host with PipHost::class.java.
        apiRegistry.put(PipHost::class.java, pipController)
    }
}
