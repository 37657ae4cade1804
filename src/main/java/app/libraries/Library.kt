package app.libraries

import common.CommonApi as LibraryConfig

interface Library : Comparable<Library> {

    /**
     * [Library]s that must be initialized before this [Library]
     */
    fun getDependencyClasses(): Set<Class<out Library>>

    /**
     * [Library]s wrapped with their configuration
     */
    fun getLibraryDependencies(): List<LibraryDependency>

    fun reset()

    fun initialize(manager: LibraryManager,
                   extra: RequestConfigurationContract? = null,
                   onConfigure: LibraryConfig.() -> Unit)

    /**
     * Module preference order for initializing and resolving.
     *
     * @param other Other [Library] instance to compare
     * @return 0 if equal
     *         1 if instances library is preferred
     *         -1 if [other] instance should take higher precedence
     */
    override fun compareTo(other: Library): Int {

        // This depends on other's type, so this sorts after it and is initialized later.
        if (getDependencyClasses().any { it.isAssignableFrom(other::class.java) }) {
            return 1
        } else if (other.getDependencyClasses().any { it.isAssignableFrom(this::class.java) }) {
            return -1
        }

        // Otherwise a LibraryInstance goes first; unrelated libraries compare equal.
        return if ((this is LibraryInstance) == (other is LibraryInstance)) 0 else if (this is LibraryInstance) -1 else 1
    }
}
