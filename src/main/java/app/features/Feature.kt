package app.features

/**
 * A piece of the app that registers itself with the [FeatureRegistry]; the sub-interfaces say
 * what it contributes (settings, services, libraries, providers, dependencies).
 */
interface Feature
