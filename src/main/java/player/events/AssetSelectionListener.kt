/*
 * Receives asset callbacks for preparation, profile choice by id and name, start and end by
 * content id, and clearing.
 */
package player.events

import app.component2.ControllerLifecycle
import app.content4.DownloadAssetMetadata

interface AssetSelectionListener : ControllerLifecycle{
    fun onAssetPrepared()
    fun onProfileSelected(
        asset: DownloadAssetMetadata,
        profileId: String,
        profileName: String
    )
    fun onAssetStarted(contentId: String)
    fun onAssetEnded(contentId: String)
    fun onAssetCleared()
}
