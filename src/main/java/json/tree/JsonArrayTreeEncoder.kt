/*
 * Collects encoded elements into a list keyed by their decimal index and builds a JsonArray from
 * that list.
 */
package json.tree

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement

internal class JsonArrayTreeEncoder(
    json: Json,
    nodeConsumer: (JsonElement) -> Unit
) : AbstractJsonTreeEncoder(json, nodeConsumer) {
    private val elements = ArrayList<JsonElement>()
    override fun keyAt(descriptor: SerialDescriptor, index: Int) = index.toString()
    override fun buildElement() = JsonArray(elements)
    override fun putElement(key: String, element: JsonElement) {
        // ArrayList.add inserts at the parsed index, so an index may not exceed the current size;
        // indices 0, 1, 2 arriving in order simply append.
        val idx = key.toInt()
        elements.add(idx, element)
    }
}
