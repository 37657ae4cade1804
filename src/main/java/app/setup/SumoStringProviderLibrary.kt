/*
 * Builds a SumoStringProvider when initialized with a DynamicTextsExtra, keeps it for api() and
 * registers it in the LibraryManager. The library declares no dependencies, and reset() does
 * nothing.
 */
package app.setup

import common.CommonApi
import app.libraries.Library
import app.libraries.BaseView as LibraryApi
import app.libraries.LibraryDependency
import app.libraries.LibraryException
import app.libraries.LibraryManager
import app.libraries.RequestConfigurationContract
import app.ui.compat.DelegateMarker

class SumoStringProviderLibrary : DelegateMarker, Library {
    /**
     * Set only in initialize, so calling api() before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var api: SumoStringProvider

    fun api(): LibraryApi {
        return api
    }

    override fun getLibraryDependencies(): List<LibraryDependency> {
        return emptyList()
    }

    override fun getDependencyClasses(): Set<Class<out Library>> {
        return emptySet()
    }

    override fun initialize(apiRegistry: LibraryManager, config: RequestConfigurationContract?, attachCommonApi: (CommonApi) -> Unit) {
        // Any other extra, including null, fails initialization with LibraryException.
        if (config !is DynamicTextsExtra) {
            throw LibraryException("`SumoStringProviderLibrary` requires `DynamicTextsExtra`.")
        }
        val stringProvider = SumoStringProvider(config.textHelper)
        this.api = stringProvider
        // The provider is registered under the SumoStringProvider class, so lookups must use that
        // class and not the ResourceDelegateProvider interface.
        apiRegistry.put(SumoStringProvider::class.java, stringProvider)
    }

    override fun reset() {
    }

    companion object
}
