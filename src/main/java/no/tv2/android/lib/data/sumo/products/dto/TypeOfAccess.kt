/*
 * Access-type enum whose JSON decoding uses a nested serializer object instead of a companion.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable
import no.tv2.android.lib.network.request.components.json.serializer.EnumDefaultSerializer

@Serializable(with = TypeOfAccess.TypeOfAccessSerializer::class)
enum class TypeOfAccess {
    AVOD,
    PAID,
    HVOD;

    // Unknown values fall back to AVOD
    internal object TypeOfAccessSerializer : EnumDefaultSerializer<TypeOfAccess>(AVOD, values())
}
