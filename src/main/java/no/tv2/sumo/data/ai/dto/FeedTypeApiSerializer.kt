/*
 * Supplies EnumDefaultSerializer with every FeedTypeApi constant and with UNKNOWN as its default
 * value.
 */
package no.tv2.sumo.data.ai.dto

import no.tv2.android.lib.network.request.components.json.serializer.EnumDefaultSerializer

object FeedTypeApiSerializer : EnumDefaultSerializer<FeedTypeApi>(FeedTypeApi.UNKNOWN, FeedTypeApi.values())
