/*
 * Maps favorite types to wire names and serializes them as plain strings. Decoding reads a string,
 * records it in decodedName, matches it against each constant's apiName and falls back to MY_LIST;
 * encoding writes apiName.
 */
package no.tv2.sumo.data.ai.dto

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = FavoriteItemTypeApi.FavoriteItemTypeApiSerializer::class)
public enum class FavoriteItemTypeApi(
    public val apiName: String
) {
    TEAMS("sports-team"),
    TOURNAMENTS("sports-tournament"),
    SPORTS("sports"),
    MY_LIST("my-list");

    public object FavoriteItemTypeApiSerializer : KSerializer<FavoriteItemTypeApi> {

        /**
         * A primitive string kind makes formats encode the enum as a bare string.
         */
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor(FavoriteItemTypeApiSerializer::class.java.simpleName, PrimitiveKind.STRING)

        // Last name read from the decoder
        public var decodedName: String = ""

        // Unknown api names fall back to MY_LIST
        public fun decodeWithDefaultValue(decoder: Decoder, values: Array<FavoriteItemTypeApi>): FavoriteItemTypeApi {
            val name = getDecodedName(decoder)
            // Overwritten on every decode, so it keeps only the latest name, shared by all users
            // of this object.
            decodedName = name
            // For example, "sports" yields SPORTS, while "football" yields MY_LIST and so
            // re-encodes as "my-list".
            return values
                .firstOrNull { name == it.apiName }
                ?: MY_LIST
        }

        private fun getDecodedName(decoder: Decoder): String {
            return decoder.decodeString()
        }

        override fun deserialize(decoder: Decoder): FavoriteItemTypeApi {
            return decodeWithDefaultValue(decoder, FavoriteItemTypeApi.values())
        }

        override fun serialize(encoder: Encoder, value: FavoriteItemTypeApi) {
            encoder.encodeString(value.apiName)
        }
    }
}
