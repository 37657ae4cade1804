package no.tv2.sumo.data.ai.dto

import no.tv2.android.lib.network.request.components.json.serializer.EnumDefaultSerializer

/**
 * Serializer for WatchTypeApi, built from WATCH_NEXT_TYPE_CONTINUE and every WatchTypeApi
 * constant.
 */
object WatchTypeApiSerializer : EnumDefaultSerializer<WatchTypeApi>(
    WatchTypeApi.WATCH_NEXT_TYPE_CONTINUE,
    WatchTypeApi.values()
)
