/*
 * Serializer for SlideImageAlignmentApi, built on EnumDefaultSerializer with TOP as its default
 * value and both constants from values().
 */
package no.tv2.sumo.data.sumoapi.dto

import no.tv2.android.lib.network.request.components.json.serializer.EnumDefaultSerializer

object SlideImageAlignmentApiDeserializer : EnumDefaultSerializer<SlideImageAlignmentApi>(
    defaultValue = SlideImageAlignmentApi.TOP,
    values = SlideImageAlignmentApi.values(),
)
