/*
 * Supplies a set of FeatureFactory instances of any feature type.
 */
package app.features

interface FeatureFactorySource {
    fun getFactories(): Set<FeatureFactory<*>>
}
