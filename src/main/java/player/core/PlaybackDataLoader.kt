/*
 * Resolves playback data for an asset, either by reusing a fresh pending playback held by the
 * navigation controller or by loading it through the player data loader. retrievePlaybackData
 * first settles the asset id, looking it up from content by id or path when none is given. It then
 * takes any pending entry out of the controller's map and falls back to retrieveNewPlayback when
 * that entry is missing, stale or can't take the start position. retrieveNewPlayback turns each
 * load result into either returned data or a host action, and returns null for every non-success
 * case. The analytics registry's setEnabled gets false for freshly loaded data and true for reused
 * data.
 */
package player.core

import player.action.HostAction as ActionRequest
import player.core.HostActionRequired as ActionRequired
import app.asset.StartPosition
import app.content2.ContentUseCase
import app.content5.Content
import app.controllers.NavigationController
import app.factories2.LoadResult
import app.factories2.PlayerDataLoader
import app.glide.generated.StringFormatter
import app.playback.save.PlaybackPosition
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlin.coroutines.cancellation.CancellationException
import plugin.PluginRegistry
import player.settings.ViewBinder
import playback2.PlaybackData
import playback.state.copyWithStartPosition
import player.state.PlaybackPosition as ResumePosition

@Suppress("LongParameterList")
class PlaybackDataLoader(
    private val navigationController: NavigationController,
    private val textHelper: StringFormatter,
    private val playerAnalytics: PluginRegistry,
    private val actionRequired: ActionRequired,
    private val playerDataLoader: PlayerDataLoader,
    private val contentUseCase: ContentUseCase,
) {
    internal suspend fun retrieveNewPlayback(
        id: Long,
        contentId: String? = null,
        position: PlaybackPosition? = null,
        duration: Long? = null,
        forceWidevine: Boolean = false,
        forceOffline: Boolean = false,
        content: Content? = null,
        isAd: Boolean = false,
    ): PlaybackData? {
        // Converts the saved position into the loader's start-position type; a VOD position of
        // 90500 ms becomes ProgressSeconds(90), since inWholeSeconds truncates.
        val startPosition = when (position) {
            null -> null
            is PlaybackPosition.Live -> StartPosition.Time(position.liveTimestamp)
            is PlaybackPosition.Vod -> StartPosition.ProgressSeconds(position.positionInMs.toDuration(DurationUnit.MILLISECONDS).inWholeSeconds)
        }
        // Only Success yields data; every other result is reported to the host through
        // actionRequired, or ignored, and the caller gets null.
        return when (
            val result = playerDataLoader.resolve(
                assetId = id,
                contentId = contentId,
                startPosition = startPosition,
                content = content,
            )
        ) {
            is LoadResult.ErrorDialog ->
                actionRequired.performAction(ActionRequest.ShowDialog(result.errorMessageType)).let {
                    // let discards whatever performAction returns, so this branch evaluates to
                    // null.
                    null
                }
            is LoadResult.SimpleError -> {
                // The error's message is parsed as a number and formatted through the helper; when
                // the message is null the text becomes empty, but the message action is still
                // sent.
                val message = result.errorMessageType.message?.toInt()?.let(textHelper::formatString).orEmpty()
                actionRequired.performAction(ActionRequest.ShowMessage(message)).let {
                    null
                }
            }
            // Dismissed closes the host without showing any dialog or message.
            LoadResult.Dismissed -> {
                actionRequired.dismiss()
                null
            }
            is LoadResult.Success -> {
                // Freshly loaded data is registered with false, while data reused from the
                // navigation controller is registered with true.
                playerAnalytics.setEnabled(result.playbackData, false)
                result.playbackData
            }
            is LoadResult.Countdown -> {
                // The bundle is built with the content passed in, which is null unless
                // retrievePlaybackData fetched it during the asset id lookup.
                actionRequired.performAction(ActionRequest.ShowUpcoming(result.toBundle(content)))
                null
            }
            else -> null
        }
    }

    suspend fun retrievePlaybackData(
        assetId: Long? = null,
        contentId: String? = null,
        contentPath: String? = null,
        position: PlaybackPosition? = null,
        duration: Long? = null,
        forceWidevine: Boolean = false,
        forceOffline: Boolean = false,
        isAd: Boolean = false,
    ): PlaybackData? {
        // Filled only by the lookup branch below, so content already fetched there is handed to
        // the loader.
        var content: Content? = null
        val id: Long = when {
            // -1 means no asset id was given, so it is looked up from the content
            assetId == null || assetId == -1L -> getContent(
                contentId = contentId,
                contentPath = contentPath,
            )?.let {
                content = it
                // A missing content, a missing player or an asset id that isn't a number all give
                // null, and the elvis below then makes the whole call return null.
                it.player?.assetId?.toLongOrNull()
            } ?: return null
            else -> assetId
        }
        // remove takes the entry out even when it is stale, so a pending playback is consumed at
        // most once per id.
        val pendingPlayback = navigationController.pendingPlaybacks.remove(id)
        // A stale entry is treated the same as no entry and leads to a fresh load.
        val fromNavigationController = pendingPlayback?.takeIf { it.isFresh() }?.value
        return when (fromNavigationController) {
            null -> retrieveNewPlayback(
                id = id,
                contentId = contentId,
                position = position,
                duration = duration,
                forceWidevine = forceWidevine,
                forceOffline = forceOffline,
                content = content,
                isAd = isAd,
            )
            else -> {
                // Same cases as in retrieveNewPlayback, but mapped into the player-state type and
                // kept in milliseconds for VOD.
                val startPosition = when (position) {
                    null -> null
                    is PlaybackPosition.Live -> ResumePosition.Live(position.liveTimestamp)
                    is PlaybackPosition.Vod -> ResumePosition.Vod(position.positionInMs)
                }
                // When the copy with the start position returns null, the reused data is abandoned
                // and a fresh load is done instead.
                fromNavigationController.copyWithStartPosition(startPosition)
                    ?.also { playerAnalytics.setEnabled(it, true) }
                    ?: retrieveNewPlayback(
                        id = id,
                        contentId = contentId,
                        position = position,
                        duration = duration,
                        forceWidevine = forceWidevine,
                        forceOffline = forceOffline,
                        content = content,
                        isAd = isAd,
                    )
            }
        }
    }

    /**
     * contentId takes precedence over contentPath. Any exception from the lookup other than
     * cancellation yields null, the same as when neither key is given.
     */
    internal suspend fun getContent(contentId: String?, contentPath: String?) = try {
        when {
            contentId != null -> contentUseCase.getContent(contentId)
            contentPath != null -> contentUseCase.getContentByPath(contentPath)
            else -> null
        }
    } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation still propagates instead of being turned into a null
        // result by the catch below.
        throw e
    } catch (e: Throwable) {
        null
    }
}
