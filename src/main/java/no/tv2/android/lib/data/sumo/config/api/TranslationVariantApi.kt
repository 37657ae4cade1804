/*
 * Serializable model for one language: a flat term-to-string map, plus nested string maps under
 * quantified.
 */
package no.tv2.android.lib.data.sumo.config.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TranslationVariantApi(
    @SerialName("language")
    val language: String,
    @SerialName("terms")
    val terms: Map<String, String>,
    @SerialName("quantified")
    val quantified: Map<String, Map<String, String>>,
)
