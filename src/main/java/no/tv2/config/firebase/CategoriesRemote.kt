/*
 * Serializable holder for two lists of category entries: categories and brands.
 */
package no.tv2.config.firebase

import kotlinx.serialization.Serializable

@Serializable
data class CategoriesRemote(
    val categories: List<CategoryRemote>,
    val brands: List<CategoryRemote>,
) {
    companion object
}
