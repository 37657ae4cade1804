/*
 * Data-class implementation of PlaybackAsset with a default for every property (zero, empty or
 * null), so callers name only the fields they know; isSyvaVelDisabled keeps returning false.
 */
package app.playback.model

data class DefaultPlaybackAsset(
        override val id: Long = 0,
        override val title: String = "",
        override val image: String? = null,
        override val duration: Long = 0,
        override val categoryId: Long = 0,
        override val categoryTitle: String = "",
        override val isChannel: Boolean = false,
        override val assetType: String? = null) : PlaybackAsset
