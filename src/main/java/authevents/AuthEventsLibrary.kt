package authevents

import app.libraries.Library
import app.libraries.LibraryDependency
import app.libraries.LibraryManager
import app.libraries.RequestConfigurationContract
import common.CommonApi
import events.EventApi

/**
 * Registers the one [EventApi] that the auth, profile and error message screens post their
 * results on. It needs no other libraries; the libraries that read the bus (AuthModule,
 * ErrorMessageModule, MelneVexPlugin) list this one as a dependency.
 */
class AuthEventsLibrary : Library {

    override fun getDependencyClasses(): Set<Class<out Library>> = emptySet()

    override fun getLibraryDependencies(): List<LibraryDependency> = emptyList()

    override fun reset() {}

    override fun initialize(apiRegistry: LibraryManager, config: RequestConfigurationContract?, attachCommonApi: (CommonApi) -> Unit) {
        apiRegistry.put(EventApi::class.java, EventApi())
    }
}
