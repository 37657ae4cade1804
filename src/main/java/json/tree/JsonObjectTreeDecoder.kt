/*
 * Presents a JsonObject to a map deserializer as a flat sequence of twice as many elements as it
 * has keys, where a key and its value share that key as their tag.
 */
package json.tree

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/** Decodes an object as a map: even indices are keys, odd indices their values. */
internal class JsonObjectTreeDecoder(
    json: Json,
    val content: JsonObject
) : AbstractJsonTreeObjectDecoder(json, content, null, null) {
    private val keys = content.keys.toList()
    private val size = keys.size * 2
    private var index = -1
    /**
     * The branch follows the parity of the current index, not the tag: even positions pass the key
     * to d_2.e, and odd ones return the stored value.
     */
    override fun elementAt(tag: String): JsonElement = if (index % 2 == 0) androidx.window.layout.d_2.e(tag) else content.getValue(tag)
    /**
     * Integer division maps both slots of a pair to one key: with keys a and b, indices 0 and 1
     * give a, and 2 and 3 give b.
     */
    override fun tagAt(desc: SerialDescriptor, i: Int): String {
        val idx = i / 2
        return keys[idx]
    }
    override fun currentElement(): JsonElement = content
    override fun currentObject(): JsonObject = content
    /**
     * For two keys this yields 0 to 3 and then DECODE_DONE; an empty object ends immediately.
     */
    override fun decodeElementIndex(descriptor: SerialDescriptor): Int =
        if (index < size - 1) ++index else DECODE_DONE
    override fun endStructure(descriptor: SerialDescriptor) {}
}
