/*
 * Serializable add-on; included defaults to false when absent from the input.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable

@Serializable
data class AddOn(
    val id: String,
    val name: String,
    val included: Boolean = false
)
