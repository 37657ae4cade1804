package app.features

import core.CoreApplication

interface FeatureFactory<T : Feature> {

    /**
     * Runtime class of T, kept because generic types are erased.
     */
    val featureClass: Class<T>

    /**
     * Provide the representation of this [Feature] for a provided [CoreApplication] instance.
     */
    fun provideFeature(application: CoreApplication): T
}
