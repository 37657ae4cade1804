/*
 * Collects library classes with optional configs, expands them into instances listed
 * dependencies-first, and counts how often each instance is needed by others. The class map and
 * the list passed down are shared by the recursive methods. Classes added through library() keep
 * registerLibrary from pulling in a matching dependency a second time. attachCommonApi feeds each
 * builder the objects that match the mapper interfaces it implements.
 */
package app.data

import common.CommonApi as ApiBuilder
import app.cast.keys.AppComponent
import app.cast.keys.AppComponent as AppComponentImpl
import app.cast.keys.AppComponentKey
import app.coroutines.AppCoroutineDispatchers
import app.libraries.Library
import app.libraries.RequestConfigurationContract
import app.session.state.ItemMapper
import app.session.state.ResponseMapper
import app.session.state.SessionMapper
import app.startup2.ApplicationFactory
import core.CoreApplication
import no.tv2.android.lib.sdk.session.config.ConfigArgs
import session3.SessionListener

class LibraryRegistrar(
    val application: CoreApplication,
    internal var configArgs: ConfigArgs,
    internal val apiBuilder: AppComponentKey
) {
    /**
     * Requested library classes mapped to their configuration, where null means none;
     * registerLibrary also adds the dependencies it pulls in here.
     */
    internal val libraries = mutableMapOf<Class<out Library>, RequestConfigurationContract?>()

    /**
     * Per-instance counts written by countDependencies.
     */
    internal val resolvedLibraries = mutableMapOf<Library, Int>()

    var dispatchers = AppCoroutineDispatchers()

    var sessionListener: SessionListener<*>? = null

    /**
     * A builder may implement several of these interfaces, and every matching branch runs in this
     * order. The SessionMapper branch expects sdkLibraryAccess to yield an SdkSession, otherwise
     * the cast throws ClassCastException.
     */
    internal fun attachCommonApi(builder: ApiBuilder, component: AppComponent) {

        if (builder is ApplicationFactory<*>) builder.create(application)
        if (builder is ItemMapper<*>) builder.mapItem((component as AppComponentImpl).appInfoProvider.get())
        if (builder is SessionMapper<*>) {
            val session = (component as AppComponentImpl).sdkLibraryAccess.get() as SdkSession
            builder.mapSession(session.internalSessionManager)
        }
        if (builder is ResponseMapper<*>) builder.map(dispatchers)
    }

    /**
     * Walks dependencies depth-first. A library without dependencies gets Int.MAX_VALUE. Each
     * dependency found in arr has its count raised by one, starting at 0 the first time it is
     * seen, before the walk recurses into it. Example: A depends on a leaf B, so B is first set to
     * 0 and the recursion into B then overwrites that with MAX_VALUE.
     */
    internal fun countDependencies(
        library: Library,
        arr: ArrayList<Pair<Library, RequestConfigurationContract?>>,
        resolvedLibraries: MutableMap<Library, Int>
    ) {
        val deps = library.getDependencyClasses()

        if (deps.isEmpty()) {
            resolvedLibraries[library] = Int.MAX_VALUE

        } else {
            // A dependency class matches the first entry whose library is that class or a subtype;
            // unmatched dependencies are ignored.
            deps.forEach { dep ->
                arr.firstOrNull { dep.isAssignableFrom(it.first::class.java) }?.let {
                    resolvedLibraries[it.first] = resolvedLibraries[it.first]?.plus(1) ?: 0
                    countDependencies(it.first, arr, resolvedLibraries)
                }
            }
        }
    }

    /**
     * Records the class and its config, replacing any config given earlier for the same class, and
     * returns this so calls can be chained.
     */
    fun library(library: Class<out Library>, config: RequestConfigurationContract? = null): LibraryRegistrar {
        libraries[library] = config
        return this
    }

    internal fun registerLibrary(
        libraryClass: Class<out Library>,
        config: RequestConfigurationContract?,
        list: ArrayList<Pair<Library, RequestConfigurationContract?>>
    ) {

        // Instantiated through the no-argument constructor; Class.newInstance throws if none is
        // accessible.
        val library = libraryClass.newInstance()

        library.getLibraryDependencies().forEach {
            val clazz = it.libraryClass
            val argClass = it.dependencyExtra
            val instance = it.instanceClass
            // A dependency is skipped when any registered class is the same as its libraryClass or
            // a subtype of it.
            val canRegister = libraries.keys.none { registered -> clazz.isAssignableFrom(registered) }

            if (canRegister) {
                (argClass ?: libraries[library::class.java]).run {
                    // The dependency's instanceClass is stored with its dependencyExtra or,
                    // lacking one, with the config held under this library's own class, and is
                    // then registered recursively.
                    libraries[instance] = this
                    registerLibrary(instance, this, list)
                }
            }
        }

        // Appended only after its dependencies, so the list holds dependencies before dependents.
        list.add(
            Pair(library, config)
        )
    }
}
