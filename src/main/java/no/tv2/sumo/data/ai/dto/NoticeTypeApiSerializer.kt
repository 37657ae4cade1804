/*
 * Passes NO_ACCESS and every NoticeTypeApi value to EnumDefaultSerializer.
 */
package no.tv2.sumo.data.ai.dto

import no.tv2.android.lib.network.request.components.json.serializer.EnumDefaultSerializer

object NoticeTypeApiSerializer : EnumDefaultSerializer<NoticeTypeApi>(
    NoticeTypeApi.NO_ACCESS,
    NoticeTypeApi.values()
)
