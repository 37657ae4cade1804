/*
 * Serializable root of a translations response: an update timestamp read by a custom serializer,
 * plus the per-language variants.
 */
package no.tv2.android.lib.data.sumo.config.api

import java.time.OffsetDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import no.tv2.android.lib.network.request.components.json.serializer.OffsetDateTimeSerializer

/**
 * Neither field has a default, so decoding fails if either key is missing.
 */
@Serializable
data class TranslationsApi(
    @SerialName("updated_at")
    @Serializable(with = OffsetDateTimeSerializer::class)
    val updatedAt: OffsetDateTime,
    @SerialName("translations")
    val translations: List<TranslationVariantApi>,
)
