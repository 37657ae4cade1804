/*
 * Converts values to and from strings with kotlinx.serialization serializers; decodeAs returns a
 * typed, nullable result.
 */
package serialization2

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer

interface Codec {

    fun encode(serializer: KSerializer<*>, value: Any?): String?

    fun decode(serializer: KSerializer<*>, value: String): Any?

    fun <T> decodeAs(serializer: DeserializationStrategy<T>, value: String): T?

}
