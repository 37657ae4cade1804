/*
 * A Feature that declares the set of other Features it depends on.
 */
package app.features

interface DependentFeature : Feature {
    val dependencies: Set<Feature>
}
