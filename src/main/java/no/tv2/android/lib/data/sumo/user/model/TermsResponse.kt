/*
 * Serializable terms payload whose missing fields default to empty strings or zero.
 */
package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.Serializable

@Serializable
data class TermsResponse(
    val text: String = "",
    val version: Int = 0,
    val updated: String = ""
)
