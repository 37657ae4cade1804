package app.features

import core.CoreApplication

/**
 * Holds registered [Feature]s and [FeatureFactory]s and resolves them into features of a requested type.
 */
class FeatureRegistry(features: Set<Feature>, featureFactories: Set<FeatureFactory<*>>) {

    /**
     * Copied so registering or resolving never changes the caller's sets.
     */
    @JvmField
    val features: MutableSet<Feature> = features.toMutableSet()

    @JvmField
    val featureFactories: MutableSet<FeatureFactory<*>> = featureFactories.toMutableSet()

    inline fun <reified R : Feature> getAllFeatures(application: CoreApplication): Set<R> {

        val allFeatures = features.filterIsInstance<R>().toSet()

        val allFactories = featureFactories.filter { R::class.java.isAssignableFrom(it.getFeatureClass()) }

        // Matching factories are consumed; the features they provide are kept as registered features
        featureFactories.removeAll(allFactories.toSet())

        val fromFactoryResolutions =
            allFactories.map {
                    factory -> factory.provideFeature(application = application)
            }.filterIsInstance<R>()

        // Kept as features so later calls still return them after their factories were removed
        // above.
        features.addAll(fromFactoryResolutions)

        // Set union, so a duplicate feature appears once.
        return allFeatures + fromFactoryResolutions.toSet()
    }
}
