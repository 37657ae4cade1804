/*
 * Serializable category entry in which only id is required; absent fields take their defaults.
 */
package no.tv2.config.firebase

import app.config2.CategoryType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CategoryRemote(
    val id: String,
    val title: String = "",
    val icon: String = "",
    @SerialName("icon_active")
    val iconActive: String = "",
    @Serializable(with = CategoryRemoteTypeDeserializer::class)
    val type: CategoryType = CategoryType.DEFAULT
) {
    companion object
}
