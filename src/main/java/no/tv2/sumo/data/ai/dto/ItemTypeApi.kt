/*
 * Item kind, ASSET or CATEGORY, decoded by a custom serializer that is built from ASSET plus every
 * constant in values().
 */
package no.tv2.sumo.data.ai.dto

import kotlinx.serialization.Serializable
import no.tv2.android.lib.network.request.components.json.serializer.EnumDefaultSerializer

@Serializable(with = ItemTypeApi.ItemTypeApiSerializer::class)
enum class ItemTypeApi {
    ASSET, CATEGORY;

    // Unknown values fall back to ASSET
    object ItemTypeApiSerializer : EnumDefaultSerializer<ItemTypeApi>(ASSET, values())
}
