/*
 * Implements every AssetSelectionListener and lifecycle method with an empty body, giving callers
 * a listener that accepts each call, including profile selection, and does nothing.
 */
package player.events

import app.content4.DownloadAssetMetadata

internal class NoOpAssetSelectionListener : AssetSelectionListener {

    override fun init() {}
    override fun start() {}
    override fun stop() {}
    override fun onAssetPrepared() {}
    override fun onProfileSelected(
        asset: DownloadAssetMetadata,
        profileId: String,
        profileName: String
    ) {}
    override fun onAssetStarted(contentId: String) {}
    override fun onAssetEnded(contentId: String) {}
    override fun onAssetCleared() {}
}
