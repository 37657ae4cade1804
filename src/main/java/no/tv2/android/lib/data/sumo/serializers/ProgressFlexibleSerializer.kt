/*
 * Reads and writes a progress value as a plain float, tolerating input the decoder cannot parse as
 * one.
 */
package no.tv2.android.lib.data.sumo.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ProgressFlexibleSerializer : KSerializer<Float> {
    /**
     * Declared as a primitive float so formats treat the field as a single number.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("ProgressFlexibleSerializer", PrimitiveKind.FLOAT)
    override fun deserialize(decoder: Decoder): Float {
        // Falls back to 0 when the value can't be read as a float.
        return try {
            decoder.decodeFloat()
        } catch (ex: Exception) {
            0.0f
        }
    }

    /**
     * Writes the value unchanged, so a value that failed decoding is sent back as 0.
     */
    override fun serialize(encoder: Encoder, value: Float) {
        encoder.encodeFloat(value)
    }
}
