/*
 * Resolves content through a loader built from the shared playWhenReady flow, then turns the
 * LoadResult into UI effects. Each entry point passes its arguments to the loader, and the play
 * variants run handle on the result, which sends errors to errorFlow or messageFlow, hands
 * successful playback to the navigation controller, and opens the countdown screen; other results
 * are ignored.
 */
package app.factories2

import app.asset.StartPosition
import app.auth2.AuthRouter
import app.content5.Content
import app.mapping.ItemMapper as PlayerDataLoaderFactory
import app.controllers.NavigationController
import app.dialog2.DialogResult
import kotlinx.coroutines.flow.MutableStateFlow
import app.flow.SignalChannel
import app.glide.generated.StringFormatter
import navigation2.NavigationAction

class PlayerDataLoaderWithHandler(
    playerDataLoaderFactory: PlayerDataLoaderFactory,
    private val navigationController: NavigationController,
    private val playerHelper: AuthRouter? = null,
    private val textHelper: StringFormatter
) {

    val playWhenReady = MutableStateFlow(false)
    val messageFlow: SignalChannel<String> = SignalChannel()
    val errorFlow: SignalChannel<DialogResult.Custom> = SignalChannel()
    private val dataLoader = playerDataLoaderFactory.map(playWhenReady)
    /**
     * Set to the title argument by resolve and resolveAndPlay; resolveStartOverAndPlay leaves the
     * previous value.
     */
    var contentId: String? = null

    suspend fun resolveAndPlay(
        contentType: Long,
        title: String? = null,
        assetId: Long? = null,
        startPosition: StartPosition? = null,
        addLibrary: Boolean = false,
        autoPlay: Boolean = false,
        content: Content? = null,
        isVideoContent: Boolean = false
    ) {
        this.contentId = title
        // Arguments are renamed on the way: contentType becomes the loader's assetId, assetId its
        // chapterId, autoPlay its showDialog and addLibrary its forceSkipParentalCheck.
        dataLoader.resolve(
            assetId = contentType,
            chapterId = assetId,
            startPosition = startPosition,
            contentId = title,
            showDialog = autoPlay,
            forceSkipParentalCheck = addLibrary,
            content = content,
            catchup = isVideoContent
        ).handle(content)
    }


    suspend fun resolve(
        contentType: Long,
        title: String? = null,
        assetId: Long? = null,
        startPosition: StartPosition? = null,
        addLibrary: Boolean = false,
        content: Content? = null,
        isVideoContent: Boolean = false
    ): LoadResult {
        this.contentId = title
        // Uses the same mapping but sets no showDialog and returns the result unhandled.
        return dataLoader.resolve(
            assetId = contentType,
            chapterId = assetId,
            startPosition = startPosition,
            contentId = title,
            forceSkipParentalCheck = addLibrary,
            content = content,
            catchup = isVideoContent
        )
    }


    suspend fun resolveStartOverAndPlay(
        contentType: Long,
        assetId: Long
    ) {
        // assetId is the start offset here: 0 starts from the beginning, and 120 becomes
        // StartPosition.Time(120).
        val startPosition = if (assetId == 0L) {
            StartPosition.Beginning
        } else {
            StartPosition.Time(assetId)
        }
        dataLoader.resolve(
            assetId = contentType,
            contentId = null,
            startPosition = startPosition
        ).handle(null)
    }


    suspend fun LoadResult.handle(content: Content?) {
        val result = this
        //Handle responses
        if (result is LoadResult.Error) {
            errorFlow.send(result.errorMessageType)
        } else if (result is LoadResult.Success) {
            // Playback goes to the navigation controller unless a playerHelper exists and its
            // canPlay returns true.
            if (playerHelper?.canPlay(result.playbackData) != true) {
                navigationController.playPlayback(result.playbackData)
            }
        } else if (result is LoadResult.SimpleError) {
            // The message is read as a numeric id and formatted; a null message sends an empty
            // string.
            messageFlow.send(result.errorMessageType.message?.toInt()
                ?.let(textHelper::formatString) ?: "")
        }
        if (result is LoadResult.Countdown) {
            navigationController?.navigate(
                NavigationAction.PLAYER_COUNTDOWN,
                result.toBundle(content)
            )
        }
    }

}
