/*
 * Serializable record combining a heading string with left, right and helpCTA parts, all required.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable

@Serializable
data class OptOut(
    val heading: String,
    val left: OptOutLeft,
    val right: OptOutRight,
    val helpCTA: OptOutHelpCta,
)
