/*
 * Declares a serializer that writes a T to an Encoder and exposes its SerialDescriptor.
 */
package serialization

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Encoder

interface ObjectSerializer2<T> {
    val descriptor: SerialDescriptor
    fun serialize(enc: Encoder, obj: T)
}
