/*
 * Looks at a JSON object's content before decoding it and picks which concrete category page class
 * to build. Also holds the timestamp and enabled fields shared by both variants.
 */
package no.tv2.sumo.data.ai.dto

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject

/**
 * Because the class is abstract, decoding goes through this content-based selector instead of a
 * generated serializer.
 */
@Serializable(with = CategoryFeedsPageApi.CategoryFeedsPageApiDeserializer::class)
abstract class CategoryFeedsPageApi {
    var timestamp: Long = 0L
    var enabled: Boolean = false

    internal object CategoryFeedsPageApiDeserializer : JsonContentPolymorphicSerializer<CategoryFeedsPageApi>(CategoryFeedsPageApi::class) {
        // A "feeds" layout carrying a feeds object is the linked variant; anything else is a plain category page.
        override fun selectDeserializer(element: JsonElement): KSerializer<out CategoryFeedsPageApi> {
            // jsonObject throws if the element is not a JSON object. A missing or non-primitive
            // layout gives null, which selects the plain variant.
            val layout = (element.jsonObject["layout"] as? JsonPrimitive)?.content
            // For example, layout "feeds" with a feeds array instead of an object decodes as the
            // plain variant.
            return if (layout == "feeds" && element.jsonObject["feeds"] is JsonObject) CategoryFeedsLinkedApi.serializer() else CategoryFeedsApi.serializer()
        }
    }
}
