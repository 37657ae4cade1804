/*
 * Passes SERIES as the default and all constants to EnumDefaultSerializer.
 */
package no.tv2.sumo.data.ai.dto

import no.tv2.android.lib.network.request.components.json.serializer.EnumDefaultSerializer

object FeedItemNavTypeApiDeserializer : EnumDefaultSerializer<FeedItemNavTypeApi>(
    FeedItemNavTypeApi.SERIES,
    FeedItemNavTypeApi.values(),
)
