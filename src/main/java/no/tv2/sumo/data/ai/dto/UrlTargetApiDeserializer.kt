package no.tv2.sumo.data.ai.dto

import no.tv2.android.lib.network.request.components.json.serializer.EnumDefaultSerializer

/**
 * Serializer for UrlTargetApi, built from UNKNOWN and every UrlTargetApi constant.
 */
object UrlTargetApiDeserializer : EnumDefaultSerializer<UrlTargetApi>(
    UrlTargetApi.UNKNOWN,
    UrlTargetApi.values()
)
