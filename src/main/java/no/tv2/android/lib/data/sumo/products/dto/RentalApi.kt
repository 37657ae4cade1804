/*
 * Rental record holding an asset id, an end timestamp and an est flag.
 */
package no.tv2.android.lib.data.sumo.products.dto

import java.time.OffsetDateTime
import kotlinx.serialization.Serializable
import no.tv2.android.lib.network.request.components.json.serializer.OffsetDateTimeSerializer

@Serializable
data class RentalApi(
    val assetId: Long,
    @Serializable(with = OffsetDateTimeSerializer::class)
    val endDate: OffsetDateTime,
    val est: Boolean
)
