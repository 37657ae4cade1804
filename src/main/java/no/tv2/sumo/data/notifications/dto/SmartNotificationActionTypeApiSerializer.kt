package no.tv2.sumo.data.notifications.dto

import no.tv2.android.lib.network.request.components.json.serializer.EnumDefaultSerializer

// Unknown values fall back to NONE
object SmartNotificationActionTypeApiSerializer :
    EnumDefaultSerializer<SmartNotificationActionTypeApi>(
        SmartNotificationActionTypeApi.NONE,
        SmartNotificationActionTypeApi.values(),
    )
