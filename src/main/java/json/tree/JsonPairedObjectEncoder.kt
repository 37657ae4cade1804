/*
 * Turns a stream of alternating key and value elements into a JsonObject; the key argument passed
 * by the caller is ignored, and expectingKey tracks which half of a pair comes next.
 */
package json.tree

import errors.unexpectedKind
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonArraySerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectSerializer
import kotlinx.serialization.json.JsonPrimitive

/** Receives keys and values alternately and pairs them into an object. */
internal class JsonPairedObjectEncoder(
    json: Json,
    nodeConsumer: (JsonElement) -> Unit
) : JsonObjectTreeEncoder(json, nodeConsumer) {
    private lateinit var tag: String
    private var expectingKey = true
    override fun buildElement() = JsonObject(content)
    override fun putElement(key: String, element: JsonElement) {
        if (expectingKey) {
            // A key must be a primitive, and its content becomes the property name; an object or
            // array in key position is rejected through unexpectedKind.
            tag = when (element) {
                is JsonPrimitive -> element.content
                is JsonObject -> throw unexpectedKind(JsonObjectSerializer.descriptor)
                is JsonArray -> throw unexpectedKind(JsonArraySerializer.descriptor)
            }
            expectingKey = false
        } else {
            // tag was set by the preceding key call, so elements "a", 1, "b", 2 produce
            // {"a":1,"b":2}; a repeated key keeps the later value.
            content[tag] = element
            expectingKey = true
        }
    }
}
