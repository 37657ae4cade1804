/*
 * Implements SdkLibraryAccess by delegating lookups, reset and start to a LibraryManager and
 * returning an injected AppInfoProvider. Its lateinit fields must be assigned before use, or
 * access throws UninitializedPropertyAccessException.
 */
package app.data

import app.libraries.BaseView
import app.libraries.LibraryManager
import app.session.state.AppInfoProvider
import session3.ViewingSessionController

class SdkSession : SdkLibraryAccess {

    lateinit var libraryRegistryProvider: dagger.Lazy<LibraryManager>
    /**
     * Resolved through the lazy provider on every access rather than cached here.
     */
    private val registry: LibraryManager get() = libraryRegistryProvider.get()

    /**
     * Read by LibraryRegistrar.attachCommonApi for SessionMapper builders.
     */
    lateinit var internalSessionManager: ViewingSessionController

    lateinit var internalAppInfoProvider: AppInfoProvider

    override fun <SdkLibraryApi : BaseView> getLibrary(libraryClass: Class<SdkLibraryApi>): SdkLibraryApi? = registry.get(libraryClass)

    override fun <SdkLibraryApi : BaseView> findLibrary(libraryClass: Class<SdkLibraryApi>): SdkLibraryApi = registry.find(libraryClass)

    /**
     * reset detaches the registry, while start below clears it.
     */
    override fun reset() = registry.detach()

    override fun getAppInfoProvider(): AppInfoProvider = internalAppInfoProvider

    override fun start() = registry.clear()

    companion object
}
