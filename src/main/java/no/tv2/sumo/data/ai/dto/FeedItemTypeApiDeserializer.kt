/*
 * Decodes FeedItemTypeApi with EnumDefaultSerializer, given UNKNOWN as default and every constant
 * as values.
 */
package no.tv2.sumo.data.ai.dto

import no.tv2.android.lib.network.request.components.json.serializer.EnumDefaultSerializer

internal object FeedItemTypeApiDeserializer: EnumDefaultSerializer<FeedItemTypeApi>(
    defaultValue = FeedItemTypeApi.UNKNOWN,
    values = FeedItemTypeApi.values()
)
