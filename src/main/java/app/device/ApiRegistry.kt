/*
 * Holds api objects keyed by class and a list of lifecycle objects, which clear() starts and
 * detach() stops in the order they were attached. A lookup tries the exact class first, then falls
 * back to any registered api whose key is a subtype of the requested class.
 */
package app.device

internal class ApiRegistry : app.libraries.LibraryManager {

    private val apis = mutableMapOf<Class<out app.libraries.BaseView>, app.libraries.BaseView>()
    private val libraries = mutableListOf<app.libraries.Lifecycle>()

    override operator fun <SdkLibraryApi : app.libraries.BaseView> get(apiClass: Class<SdkLibraryApi>): SdkLibraryApi? = findApi<SdkLibraryApi>(apiClass)

    /**
     * Unlike get, this never returns null and throws IllegalArgumentException naming the class
     * when nothing matches.
     */
    override fun <SdkLibraryApi : app.libraries.BaseView> find(apiClass: Class<SdkLibraryApi>): SdkLibraryApi = findApi<SdkLibraryApi>(apiClass)
        ?: throw IllegalArgumentException("${apiClass.name} is not a registered library Api.")

    // Starts every attached library.
    override fun clear() {
        libraries.forEach { library -> library.start() }
    }

    override fun <SdkLibraryApi : app.libraries.BaseView> put(type: Class<out app.libraries.BaseView>, api: SdkLibraryApi) {
        // mutableMapOf keeps insertion order, so removing first moves a re-registered type to the
        // end, where it is the last candidate for subtype fallback.
        apis.remove(type)
        apis[type] = api
    }

    /**
     * Duplicates are kept, so a lifecycle attached twice is started and stopped twice.
     */
    override fun attach(vararg lifecycles: app.libraries.Lifecycle) {
        libraries.addAll(lifecycles)
    }

    // Stops every attached library.
    override fun detach() {
        libraries.forEach { library -> library.stop() }
    }

    // Exact match first, otherwise the first registered api whose type is a subtype of the requested one.
    private fun <SdkLibraryApi : app.libraries.BaseView> findApi(apiClass: Class<out app.libraries.BaseView>): SdkLibraryApi? = (apis[apiClass]
        ?: apis.filterKeys(apiClass::isAssignableFrom).entries.firstOrNull()?.value) as SdkLibraryApi?
}
