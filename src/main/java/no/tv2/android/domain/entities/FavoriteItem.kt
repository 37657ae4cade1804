/*
 * Pairs an id with its FavoriteItemType; it is Parcelable for Android bundles and Serializable
 * through kotlinx.
 */
package no.tv2.android.domain.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import app.content5.FavoriteItemType

@Parcelize
@Serializable
data class FavoriteItem(
    val type: FavoriteItemType,
    val id: String,
) : Parcelable
