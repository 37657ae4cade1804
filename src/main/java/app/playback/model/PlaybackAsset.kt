package app.playback.model

interface PlaybackAsset {
    val id: Long
    val title: String
    /**
     * image and assetType are the only nullable members.
     */
    val image: String?
    val duration: Long
    val categoryId: Long
    val categoryTitle: String
    val isChannel: Boolean
    val assetType: String?

    /**
     * Whether this asset turns off the end poster (syva vel) after playback. No asset source carries
     * such a flag, so an asset never turns it off unless its implementation says so.
     */
    fun isSyvaVelDisabled(): Boolean = false
}
