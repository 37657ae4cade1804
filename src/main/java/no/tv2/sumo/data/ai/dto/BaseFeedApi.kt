/*
 * Chooses the concrete feed class while decoding JSON by inspecting the raw object first: its
 * "layout" value, and whether a nested "feed" object exists, decide between the FeedLinkedApi and
 * FeedApi serializers.
 */
package no.tv2.sumo.data.ai.dto

import android.os.Parcelable
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject

@Serializable(with = BaseFeedApi.BaseFeedApiDeserializer::class)
abstract class BaseFeedApi : Parcelable {
    object BaseFeedApiDeserializer : JsonContentPolymorphicSerializer<BaseFeedApi>(BaseFeedApi::class) {

        // A "feed" layout carrying a nested feed object is a linked feed; everything else is a plain feed
        public override fun selectDeserializer(element: JsonElement): KSerializer<out BaseFeedApi> {
            // A missing or non-primitive "layout" gives null, so the element decodes as FeedApi;
            // {"layout":"feed"} without a "feed" object also decodes as FeedApi.
            val layout = element.jsonObject["layout"] as? JsonPrimitive
            return if (layout?.content == "feed" && element.jsonObject["feed"] is JsonObject) {
                FeedLinkedApi.serializer()
            } else {
                FeedApi.serializer()
            }
        }
    }
}
