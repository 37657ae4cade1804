/*
 * Serializer for CategoryType that passes DEFAULT and the full list of values to
 * EnumDefaultSerializer.
 */
package no.tv2.config.firebase

import app.config2.CategoryType
import no.tv2.android.lib.network.request.components.json.serializer.EnumDefaultSerializer

object CategoryRemoteTypeDeserializer : EnumDefaultSerializer<CategoryType>(
    CategoryType.DEFAULT,
    CategoryType.values()
)
