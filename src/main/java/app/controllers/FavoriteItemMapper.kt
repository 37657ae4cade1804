/*
 * Converts an API favorite item into the domain FavoriteItem by mapping its type to the matching
 * FavoriteItemType and keeping the id.
 */
package app.controllers

import app.content5.FavoriteItemType
import no.tv2.android.domain.entities.FavoriteItem
import no.tv2.sumo.data.ai.dto.FavoriteItemApi
import no.tv2.sumo.data.ai.dto.FavoriteItemTypeApi

internal fun FavoriteItemApi.toFavoriteItem(): FavoriteItem {
    // The when has no else branch, so a new FavoriteItemTypeApi constant stops compilation until
    // it is mapped.
    val favoriteItem = when (type) {
        FavoriteItemTypeApi.SPORTS -> FavoriteItemType.SPORTS
        FavoriteItemTypeApi.MY_LIST -> FavoriteItemType.MY_LIST
        FavoriteItemTypeApi.TEAMS -> FavoriteItemType.TEAMS
        FavoriteItemTypeApi.TOURNAMENTS -> FavoriteItemType.TOURNAMENTS
    }
    return FavoriteItem(type = favoriteItem, id = id)
}
