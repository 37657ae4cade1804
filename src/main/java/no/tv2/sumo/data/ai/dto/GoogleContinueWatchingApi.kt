/*
 * Wraps a required JSON content list of ContinueWatchingApi entries, so a missing key fails
 * decoding.
 */
package no.tv2.sumo.data.ai.dto

import kotlinx.serialization.Serializable

@Serializable
data class GoogleContinueWatchingApi(
    val content: List<ContinueWatchingApi>
)
