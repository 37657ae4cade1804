/*
 * Implements Codec over a lazily obtained kotlinx Json, with one decode that returns null on
 * failure and one that throws.
 */
package app.serialization2

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import serialization2.Codec

class JsonCodec(
    private val json: dagger.Lazy<Json>
) : Codec {
    /**
     * The cast lets an untyped KSerializer feed encodeToString; a value of the wrong type fails at
     * runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun encode(serializer: KSerializer<*>, value: Any?): String =
        json.get().encodeToString(serializer as KSerializer<Any?>, value)

    /**
     * Any decoding exception is passed to l40.a_2.a.e and replaced by null.
     */
    override fun decode(deserializer: KSerializer<*>, jsonString: String): Any? =
        json.get().runCatching { decodeFromString(deserializer, jsonString) }
            .onFailure { l40.a_2.a.e(it) }
            .getOrNull()

    /**
     * Unlike decode, parsing exceptions propagate to the caller.
     */
    override fun <T> decodeAs(deserializer: DeserializationStrategy<T>, jsonString: String): T =
        json.get().decodeFromString(deserializer, jsonString)
}
