/*
 * Binds LayoutFormat to the shared enum serializer, passing DEFAULT as the default value along
 * with every constant.
 */
package no.tv2.sumo.data.ai.dto

import no.tv2.android.lib.network.request.components.json.serializer.EnumDefaultSerializer

internal object LayoutFormatDeserializer : EnumDefaultSerializer<LayoutFormat>(LayoutFormat.DEFAULT, LayoutFormat.values())
