/*
 * Value type implementing PlaybackAsset, built by produce() from the requested asset; unset fields
 * default to zero ids, empty strings and a null image and type.
 */
package app.di11

import app.playback.model.PlaybackAsset

data class SumoPlaybackAsset(
    override val id: Long = 0L,
    override val title: String = "",
    override val image: String? = null,
    override val duration: Long = 0L,
    override val isChannel: Boolean = false,
    override val categoryId: Long = 0L,
    override val categoryTitle: String = "",
    override val assetType: String? = null

) : PlaybackAsset
