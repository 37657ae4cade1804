/*
 * Decodes a JsonArray by tagging each element with its position as a decimal string;
 * decodeElementIndex walks the positions from 0 and then reports DECODE_DONE.
 */
package json.tree

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement

internal class JsonArrayTreeDecoder(
    json: Json,
    val array: JsonArray
) : AbstractJsonTreeDecoder(json, array) {
    private val size = array.size
    private var index = -1
    override fun elementAt(tag: String): JsonElement = array[tag.toInt()]
    override fun tagAt(desc: SerialDescriptor, i: Int): String = i.toString()
    override fun currentElement(): JsonElement = array
    /**
     * index starts at -1, so a three-element array yields 0, 1, 2 and then DECODE_DONE; an empty
     * array finishes at once.
     */
    override fun decodeElementIndex(descriptor: SerialDescriptor): Int =
        if (index < size - 1) ++index else DECODE_DONE
}
