/*
 * Both fields lack defaults, so JSON missing interval or slots fails to decode.
 */
package no.tv2.android.lib.data.sumo.base.data

import kotlinx.serialization.Serializable

@Serializable
data class LiveAdsPollResponse(val interval: Long, val slots: List<LiveSlotApi>)
