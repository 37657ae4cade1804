/*
 * Serializer for SlideButtonTypeApi, built on EnumDefaultSerializer with NEXT as its default value
 * and every constant from values().
 */
package no.tv2.sumo.data.sumoapi.dto

import no.tv2.android.lib.network.request.components.json.serializer.EnumDefaultSerializer

object SlideButtonTypeApiDeserializer : EnumDefaultSerializer<SlideButtonTypeApi>(
    defaultValue = SlideButtonTypeApi.NEXT,
    values = SlideButtonTypeApi.values(),
)
