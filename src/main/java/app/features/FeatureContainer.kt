package app.features

/**
 * Supplies ready-made features plus factories that build features per application.
 */
interface FeatureContainer {
    val features: Set<Feature>

    /**
     * Provide a set of factories to generate [Feature]s for a [CoreApplication].
     */
    val factories: Set<FeatureFactory<*>>
}
