/*
 * A Feature exposing a set of RouteDefinition values as services.
 */
package app.features

interface ServiceFeature : Feature {
    val services: Set<RouteDefinition>
}
