/*
 * JSON serializer for TypeApi, built from TYPE_MOVIE and every TypeApi constant.
 */
package no.tv2.sumo.data.ai.dto

import no.tv2.android.lib.network.request.components.json.serializer.EnumDefaultSerializer

object TypeApiSerializer : EnumDefaultSerializer<TypeApi>(
    TypeApi.TYPE_MOVIE,
    TypeApi.values()
)
