/*
 * Builds the ActionTypeApi serializer from EnumDefaultSerializer, giving it UNKNOWN as the default
 * plus every enum constant.
 */
package no.tv2.sumo.data.ai.dto

import no.tv2.android.lib.network.request.components.json.serializer.EnumDefaultSerializer

object ActionTypeApiSerializer : EnumDefaultSerializer<ActionTypeApi>(ActionTypeApi.UNKNOWN, ActionTypeApi.values())
