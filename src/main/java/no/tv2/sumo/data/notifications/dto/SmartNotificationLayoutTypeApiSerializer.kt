/*
 * Hooks the layout enum into the shared EnumDefaultSerializer, passing LAYOUT_UNSPECIFIED as its
 * default constant and every constant from values().
 */
package no.tv2.sumo.data.notifications.dto

import no.tv2.android.lib.network.request.components.json.serializer.EnumDefaultSerializer

internal object SmartNotificationLayoutTypeApiSerializer :
    EnumDefaultSerializer<SmartNotificationLayoutTypeApi>(
        SmartNotificationLayoutTypeApi.LAYOUT_UNSPECIFIED,
        SmartNotificationLayoutTypeApi.values()
    )
