/*
 * Error codes are read from JSON by EnumDefaultSerializer, which is given OTHER as its default and
 * every enum value.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable
import no.tv2.android.lib.network.request.components.json.serializer.EnumDefaultSerializer

@Serializable(with = ErrorCode.ErrorCodeSerializer::class)
enum class ErrorCode {
    MUST_GO_TO_EXTERNAL_PARTNER,
    CREDIT_POOL_IS_EMPTY,
    /**
     * OTHER must stay, because the serializer below uses it as the fallback.
     */
    OTHER;

    // Unknown values fall back to OTHER.
    object ErrorCodeSerializer : EnumDefaultSerializer<ErrorCode>(
        OTHER,
        values()
    )
}
