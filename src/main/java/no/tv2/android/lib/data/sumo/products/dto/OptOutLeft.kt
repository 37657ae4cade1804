/*
 * Serializable heading, text and call-to-action label with a target URL.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable

/**
 * Decoding needs every field but partner, which defaults to null when absent.
 */
@Serializable
public data class OptOutLeft(
    val heading: String,
    val text: String,
    val ctaText: String,
    val partner: String? = null,
    val url: String,
)
