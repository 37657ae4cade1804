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
}
