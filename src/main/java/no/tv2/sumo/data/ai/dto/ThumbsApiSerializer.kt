/*
 * Binds ThumbsApi to EnumDefaultSerializer, passing UNRATED and every ThumbsApi value.
 */
package no.tv2.sumo.data.ai.dto

import no.tv2.android.lib.network.request.components.json.serializer.EnumDefaultSerializer

object ThumbsApiSerializer : EnumDefaultSerializer<ThumbsApi>(
    ThumbsApi.UNRATED,
    ThumbsApi.values()
)
