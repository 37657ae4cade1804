/*
 * Serializable record of which skip buttons show, with optional content start and video end times.
 */
package no.tv2.android.domain.entities

import kotlinx.serialization.Serializable

@Serializable
data class CastSkipState(
    val skipCreditsBtnVisible: Boolean,
    val skipSummaryBtnVisible: Boolean,
    val skipIntroBtnVisible: Boolean,
    val contentStartTime: Float? = null,
    val videoEndTime: Float? = null,
) {
    /**
     * The companion is empty so that extensions can be declared on CastSkipState.Companion.
     */
    companion object
}
