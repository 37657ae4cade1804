/*
 * Annotates a class or type with a KSerializer class; if none is given, it defaults to KSerializer
 * itself.
 */
package serialization

import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer

@MustBeDocumented
@Target(AnnotationTarget.CLASS, AnnotationTarget.TYPE)
public annotation class SerializableWith(
    val with: KClass<out KSerializer<*>> = KSerializer::class
)
