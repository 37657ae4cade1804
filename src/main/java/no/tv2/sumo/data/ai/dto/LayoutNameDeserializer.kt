/*
 * Binds LayoutName to the shared enum serializer, passing LIST as the default value along with
 * every constant.
 */
package no.tv2.sumo.data.ai.dto

import no.tv2.android.lib.network.request.components.json.serializer.EnumDefaultSerializer

internal object LayoutNameDeserializer : EnumDefaultSerializer<LayoutName>(LayoutName.LIST, LayoutName.values())
