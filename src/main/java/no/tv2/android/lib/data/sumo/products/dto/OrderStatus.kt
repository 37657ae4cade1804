package no.tv2.android.lib.data.sumo.products.dto

import java.time.OffsetDateTime
import kotlinx.serialization.Serializable
import no.tv2.android.lib.network.request.components.json.serializer.OffsetDateTimeSerializer

/**
 * Only active, recurring and startDate must be present when decoding. Every other field defaults
 * to null when absent, so null means "not sent". All dates go through OffsetDateTimeSerializer.
 */
@Serializable
data class OrderStatus(
    /**
     * True if the order is active, false if not.
     */
    val active: Boolean,
    val recurring: Boolean,
    @Serializable(with = OffsetDateTimeSerializer::class) val startDate: OffsetDateTime,
    @Serializable(with = OffsetDateTimeSerializer::class) val unfreezeDate: OffsetDateTime? = null,
    @Serializable(with = OffsetDateTimeSerializer::class) val freezeDate: OffsetDateTime? = null,
    @Serializable(with = OffsetDateTimeSerializer::class) val stopDate: OffsetDateTime? = null,
    @Serializable(with = OffsetDateTimeSerializer::class) val bindingUntilDate: OffsetDateTime? = null,
    @Serializable(with = OffsetDateTimeSerializer::class) val nextRenewalDate: OffsetDateTime? = null,
    /**
     * True if the order is frozen.
     */
    val frozen: Boolean? = null,
    /**
     * True if the order will be stopped now.
     */
    val instantStop: Boolean? = null,
)
