/*
 * Serializable favorite item kinds, with a fixed serial name for the enum type.
 */
package app.content5

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("no.tv2.android.domain.entities.FavoriteItemType")
enum class FavoriteItemType {
    TEAMS,
    TOURNAMENTS,
    SPORTS,
    MY_LIST,
    ;
}
