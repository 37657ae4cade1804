/*
 * On initialize, gets a context from a CommonApiImpl that the attachCommonApi callback fills,
 * wraps it in a ResourceStringProvider, keeps that in api and registers it in the LibraryManager
 * under ResourceDelegateProvider. It declares no dependency classes or library dependencies, and
 * reset does nothing, so api stays set after a reset.
 */
package app.profile.resources

import android.content.Context
import common.CommonApi
import app.libraries.Library
import app.libraries.BaseView as LibraryApi
import app.libraries.LibraryDependency
import app.libraries.LibraryManager
import app.libraries.RequestConfigurationContract
import component.CommonApiImpl
import app.ui.compat.DelegateMarker
import app.ui.compat.ResourceDelegateProvider
import app.util.BundleUtils

class AppContextModule : DelegateMarker {
    /**
     * Assigned only in initialize, so reading it through api() before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var api: ResourceDelegateProvider

    fun api(): LibraryApi = api

    override fun getDependencyClasses(): Set<Class<out Library>> = emptySet()

    override fun getLibraryDependencies(): List<LibraryDependency> = emptyList()

    override fun initialize(
        apiRegistry: LibraryManager,
        requestConfiguration: RequestConfigurationContract?,
        attachCommonApi: (CommonApi) -> Unit
    ) {
        val provider = CommonApiImpl()
        attachCommonApi(provider)
        // The common API must have supplied a context
        BundleUtils.get(Context::class.java, provider.context)
        val context: Context = provider.context
        val customMobileResourceProvider = ResourceStringProvider(context)
        customMobileResourceProvider.also { api = it }.also {
            apiRegistry.put(
                ResourceDelegateProvider::class.java,
                it
            )
        }
    }

    override fun reset() {}

    companion object
}
