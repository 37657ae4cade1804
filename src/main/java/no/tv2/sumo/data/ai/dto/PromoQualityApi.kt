/*
 * One promo quality entry: a URL with its width and height.
 */
package no.tv2.sumo.data.ai.dto

import kotlinx.serialization.Serializable

@Serializable
data class PromoQualityApi(val url: String, val width: Int, val height: Int)
