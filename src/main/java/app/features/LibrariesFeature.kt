/*
 * A Feature that lists the ModulesLibrary entries it contributes.
 */
package app.features

interface LibrariesFeature : Feature {
    val libraries: Set<ModulesLibrary<*>>
}
