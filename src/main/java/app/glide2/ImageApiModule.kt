/*
 * Registers the image loader API as a library with no library or class dependencies. initialize
 * creates a FragmentImageLoaderFactory, puts it into the registry under ImageLoaderApi and keeps a
 * reference to it.
 */
package app.glide2

import app.libraries.Library
import app.libraries.LibraryDependency
import app.libraries.LibraryManager
import app.libraries.RequestConfigurationContract
import common.CommonApi

class ImageApiModule: Library {
    private var api: ImageLoaderApi? = null
    override fun getDependencyClasses(): Set<Class<out Library>>
        = emptySet()

    override fun getLibraryDependencies(): List<LibraryDependency
        >
        = emptyList()

    override fun initialize(
        apiRegistry: LibraryManager,
        requestConfiguration: RequestConfigurationContract?,
        attachCommonApi: (CommonApi) -> Unit,

        ) {
        api = FragmentImageLoaderFactory().apply {
            // apply returns the factory itself, so api holds the same instance that was
            // registered.
            apiRegistry.put(ImageLoaderApi::class.java, this)
        }
    }

    /**
     * reset leaves both api and the registry entry unchanged.
     */
    override fun reset() {
    }
}
