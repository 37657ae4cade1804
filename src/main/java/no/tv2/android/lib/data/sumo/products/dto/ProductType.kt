/*
 * Lists the product types, serialized through the nested ProductTypeSerializer object.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable
import no.tv2.android.lib.network.request.components.json.serializer.EnumDefaultSerializer

@Serializable(ProductType.ProductTypeSerializer::class)
enum class ProductType {
    TVOD, CREDIT_ACCESS, REGULAR, LEGACY, HVOD;

    /**
     * The default here is REGULAR, since this enum has no dedicated unknown constant.
     */
    object ProductTypeSerializer : EnumDefaultSerializer<ProductType>(REGULAR, values())
}
