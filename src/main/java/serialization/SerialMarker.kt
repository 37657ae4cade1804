/*
 * Marker annotation for classes and types that is kept at runtime.
 */
package serialization

@Target(AnnotationTarget.CLASS, AnnotationTarget.TYPE)
@Retention(AnnotationRetention.RUNTIME)
annotation class SerialMarker
