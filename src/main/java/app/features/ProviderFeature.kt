/*
 * A Feature exposing a set of RouteDefinition values as serviceClasses.
 */
package app.features

interface ProviderFeature : Feature {
    val serviceClasses: Set<RouteDefinition>
}
