package app.libraries

/**
 * Used for storing and retrieving [BaseView] implementations from memory.
 */
interface LibraryManager {

    /**
     * Get a stored [SdkLibraryApi] implementation.
     *
     * @param clazz - The class of the SDK implementation that you want.
     */
    operator fun <SdkLibraryApi : BaseView> get(clazz: Class<SdkLibraryApi>): SdkLibraryApi?

    /**
     * Find a stored [SdkLibraryApi] implementation.
     *
     * @param clazz - The class of the SDK implementation that you want.
     */
    fun <SdkLibraryApi : BaseView> find(clazz: Class<SdkLibraryApi>): SdkLibraryApi

    fun clear()

    fun <SdkLibraryApi : BaseView> put(clazz: Class<out BaseView>, api: SdkLibraryApi)

    /**
     * Vararg, so it accepts zero or many lifecycles in one call.
     */
    fun attach(vararg lifecycles: Lifecycle)

    fun detach()
}
