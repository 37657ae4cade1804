/*
 * Lets kotlinx.serialization carry an OffsetDateTime as one JSON string; the offset is kept as
 * written, not turned into UTC, so a value reads back with the same offset.
 */
package no.tv2.android.lib.network.request.components.json.serializer

import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Reads and writes an [OffsetDateTime] as an ISO-8601 string with offset, e.g.
 * "2023-05-01T18:30:00+02:00".
 */
object OffsetDateTimeSerializer : KSerializer<OffsetDateTime> {

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("OffsetDateTime", PrimitiveKind.STRING)

    /**
     * A string without an offset, such as "2023-05-01T18:30:00", makes parse throw and fails the
     * decode; a trailing "Z" reads as +00:00.
     */
    override fun deserialize(decoder: Decoder): OffsetDateTime =
        OffsetDateTime.parse(decoder.decodeString(), DateTimeFormatter.ISO_OFFSET_DATE_TIME)

    override fun serialize(encoder: Encoder, value: OffsetDateTime) {
        encoder.encodeString(value.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME))
    }
}
