/*
 * Extends SerializerProvider with string encoding through an ObjectSerializer2 and string decoding
 * through a DeserializationStrategy.
 */
package serialization

import kotlinx.serialization.DeserializationStrategy

interface SerialFormat : SerializerProvider {
  fun <T> encode(serializationStrategy: ObjectSerializer2<in T>, value: T): String
  fun <T> decode(deserializationStrategy: DeserializationStrategy<T>, entry: String): T
}
