package action

import app.dialog2.DialogResult
import navigation3.ContentReference

/**
 * What the phone player's session asks its screen to do.
 */
sealed class PlayerAction {
    /** Show the error; retrying reloads the playback, going back leaves the player. */
    data class ShowError(val error: DialogResult) : PlayerAction()

    /** Tell the user why, then leave the player. */
    data class ExitWithMessage(val message: String) : PlayerAction()

    object Exit : PlayerAction()

    object Close : PlayerAction()

    /** Play another asset, with the choice between the download and the stream. */
    data class PlayAsset(val assetId: Long) : PlayerAction()

    /** Play an asset whose download is missing, if the user agrees to stream it. */
    data class PlayWithoutDownload(val assetId: Long) : PlayerAction()

    /** Open another screen for the content. */
    data class Navigate(val destination: ContentReference) : PlayerAction()
}
