/*
 * Serializable regex-to-URL rule with parameters and priority; every field has a default, so
 * absent keys still decode.
 */
package no.tv2.config.firebase

import kotlinx.serialization.Serializable

@Serializable
data class RegexRemote(
    val regex: String = "",
    val url: String = "",
    val parameters: Map<String, String> = mapOf(),
    val priority: Int = 10,
) {
    companion object
}
