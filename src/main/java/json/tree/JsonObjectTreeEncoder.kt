/*
 * Builds a JsonObject from encoded properties, storing each value under its key in a map that
 * subclasses share through the open content property.
 */
package json.tree

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

internal open class JsonObjectTreeEncoder(
    json: Json,
    nodeConsumer: (JsonElement) -> Unit
) : AbstractJsonTreeEncoder(json, nodeConsumer) {
    protected open val content = mutableMapOf<String, JsonElement>()
    override fun buildElement() = JsonObject(content)
    override fun putElement(key: String, element: JsonElement) {
        // A repeated key overwrites the earlier value.
        content[key] = element
    }

    @OptIn(ExperimentalSerializationApi::class)
    override fun <T : Any> encodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: SerializationStrategy<T>,
        value: T?
    ) {
        // When explicitNulls is off, a null value is dropped entirely, so the key is absent from
        // the built object rather than mapped to JsonNull.
        if (value != null || configuration.explicitNulls) {
            super.encodeNullableSerializableElement(descriptor, index, serializer, value)
        }
    }
}
