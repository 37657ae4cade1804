package app.features

import core.CoreApplication

interface FeatureFactory<T : Feature> {

    /**
     * Runtime class of T, kept because generic types are erased.
     */
    fun getFeatureClass(): Class<out T>

    /**
     * Provide the representation of this [Feature] for a provided [CoreApplication] instance.
     */
    fun provideFeature(application: CoreApplication): Feature
}
