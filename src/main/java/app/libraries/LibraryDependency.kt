/*
 * Names a Library class, its optional extra and an instanceClass defaulting to libraryClass.
 */
package app.libraries

data class LibraryDependency(
    val libraryClass: Class<out Library>,
    val dependencyExtra: RequestConfigurationContract? = null,
    val instanceClass: Class<out Library> = libraryClass
)
