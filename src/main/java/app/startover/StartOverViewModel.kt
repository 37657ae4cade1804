/*
 * Builds the start-over screen's state for whatever `navigation` points to, and handles the user's
 * call-to-action taps. A fetch reads one snapshot of live channels with EPG and looks up the
 * matching channel, by channel id or by asset id. It then loads that channel's content to decide
 * whether it is playable and whether purchase actions apply, and publishes EmptyState, NoAccess or
 * DefaultState through `uiStartOverDataFlow`. Content-loading errors become dialog results on
 * `uiState`. `lastContentId`, set while building a channel's state, is later read by the
 * call-to-action handler.
 */
package app.startover

import androidx.lifecycle.viewModelScope
import app.content2.ContentUseCase
import app.content2.PlayableUseCase
import app.content4.Content
import app.content5.CallToAction
import app.controllers.NavigationController
import app.controllers.NavigationResultEmitter
import app.dialog2.DialogResult
import errors.resolveErrorMessage as toDialogResult
import app.factories2.PlayerDataLoaderWithHandler
import app.glide2.SumoImageLoader as ImageLoader
import logging.Logger2
import session.SessionStateHolder
import app.session.state.SessionState
import app.ui.BaseViewModel
import app.usecase.LoginUseCase
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import live.ChannelWithEpg
import live2.LiveControllerContract
import navigation2.NavigationAction
import navigation3.NavigationSeldenix
import flows.firstValue
import java.time.OffsetDateTime

class StartOverViewModel(
    val liveController: LiveControllerContract,
    private val navigationController: NavigationController,
    private val contentUseCase: ContentUseCase,
    private val playableUseCase: PlayableUseCase,
    private val loginUseCase: LoginUseCase,
    val playerLoader: PlayerDataLoaderWithHandler,
    private val sessionWatcher: SessionStateHolder,
    val navigationResultController: NavigationResultEmitter
) : BaseViewModel() {
    /**
     * Kept so that `onResume` can tell whether a fetch is still running and avoid starting a
     * second one.
     */
    private var fetchJob: Job? = null
    /**
     * Stays empty until a channel's state has been built; the LiveEvent path never sets it.
     */
    private var lastContentId = ""

    /**
     * Must be assigned before `onResume` or `fetchStartOverState` runs, otherwise reading this
     * lateinit property throws.
     */
    lateinit var navigation: Content

    private val startOverStateSource = MutableStateFlow<StartOverState>(StartOverState.EmptyState)
    /**
     * This flow has no replay or buffer, so error dialogs emitted while nothing collects `uiState`
     * are dropped.
     */
    private val errorFlow = MutableSharedFlow<DialogResult>()

    /**
     * Exposed states for the view
     */
    val state = playerLoader.messageFlow
    val errorState = playerLoader.errorFlow
    val liveState = playerLoader.playWhenReady
    val uiState = errorFlow
    val uiStartOverDataFlow = startOverStateSource.asStateFlow()

    override fun onResume() {
        resumed = true
        // Runs on the first resume, and again only after the previous fetch has finished or been
        // cancelled.
        if (fetchJob?.isActive != true) {
            fetchStartOverState()
        }
    }

    /**
     * A LiveEvent is built straight from the navigation data, with its asset id reused as the
     * tracking id, and needs no content lookup or EPG filtering.
     */
    fun fetchStartOverState() {
        fetchJob = this.viewModelScope.launch {
            val startOverState = when (val navigation = navigation) {
                is Content.Channel -> fetchStartOverStateForChannel(navigation.channelId)
                is Content.ChannelByAssetId -> fetchStartOverStateForChannelByAssetId(navigation.assetId)
                is Content.LiveEvent -> StartOverState.DefaultState(
                    UiStartOver(
                        assetId = navigation.assetId,
                        trackingId = navigation.assetId,
                        title = navigation.title,
                        image = navigation.image,
                        airTime = navigation.airTime,
                        duration = navigation.duration
                    )
                )
            }
            startOverStateSource.value = startOverState
        }
    }

    private suspend fun fetchStartOverStateForChannel(channelId: Long): StartOverState {
        return getLiveContent()
            .findById(id = channelId)
            ?.toUiStartOver() ?: StartOverState.EmptyState
    }

    private suspend fun fetchStartOverStateForChannelByAssetId(assetId: Long): StartOverState {
        return getLiveContent()
            .findByAssetId(assetId = assetId)
            ?.toUiStartOver() ?: StartOverState.EmptyState
    }

    /**
     * Suspends for the live controller's current state and takes only that one value.
     */
    private suspend fun getLiveContent() = liveController.state.firstValue()

    /**
     * A failed content load does not abort: an error dialog is emitted and `content` becomes null,
     * so the item is not playable, has no actions, and ends up as DefaultState.
     */
    private suspend fun ChannelWithEpg.toUiStartOver(): StartOverState {
        val content = try {
            contentUseCase.getLegacyContent(channel.assetId.toString())
        } catch (ex: Throwable) {
            // Rethrown so that coroutine cancellation is not shown to the user as an error dialog.
            if (ex is CancellationException) throw ex
            errorFlow.emit(ex.toDialogResult())
            null
        }

        // Playable only if the player's asset id parses as a Long and the use case confirms it; a
        // missing or non-numeric id gives false.
        val isPlayable = content?.player?.assetId?.toLongOrNull()?.let { playableUseCase.isContentPlayable(it) } ?: false
        // Prefers the player's content id, then the content's own, else empty; used for seldenix
        // when the action carries no purchase parameters.
        lastContentId = content?.player?.contentId
            ?: content?.contentId.orEmpty()

        val currentItem = currentProgram()
        // Without a current programme, the card shows only the channel title and logo, with no
        // image, air time or duration.
        val uiStartOverData = if (currentItem != null) {
            UiStartOver(
                assetId = channel.assetId,
                trackingId = channel.channelId,
                // Items without real EPG data fall back to the channel title
                title = if (currentItem.title == "epg_no_content") channel.title else currentItem.title,
                image = currentItem.assetImageId?.let {
                    ImageLoader.appendPackageId(ImageLoader.SUMO_IMAGE_BASE_URI, it).build().toString()
                },
                airTime = currentItem.airTime.toInstant().toEpochMilli(),
                duration = currentItem.endTime.toInstant().toEpochMilli() - currentItem.airTime.toInstant().toEpochMilli(),
                channelIcon = logo,
                channelName = channel.title
            )
        } else {
            UiStartOver(
                assetId = channel.assetId,
                trackingId = channel.channelId,
                title = channel.title,
                channelIcon = logo,
                channelName = channel.title
            )
        }

        // NoAccess is chosen only when the content is not playable and has a non-empty action
        // list; otherwise it falls through to DefaultState, even when not playable.
        if (isPlayable.not()) {
            content?.actions
                ?.takeUnless { it.isEmpty() }
                ?.let {
                    return StartOverState.NoAccess(actions = content.actions!!, startOverData = uiStartOverData)
                }
        }

        // Keeps programmes that are not live and started within the last three hours. With now at
        // 14:00, air times strictly between 11:00 and 14:00 are kept. `now()` is read separately
        // for each comparison.
        val includedEpgItems = epgItems.filter { epgItem ->
            !epgItem.isLive()
                    && epgItem.airTime.isBefore(OffsetDateTime.now())
                    && epgItem.airTime.isAfter(OffsetDateTime.now().minusHours(MAX_HOURS_STARTOVER_DATA))
        }

        return StartOverState.DefaultState(
            uiStartOverData,
            includedEpgItems.toList()
        )
    }

    fun onUserCallToAction(action: CallToAction) {
        val isLoggedIn = sessionWatcher.session is SessionState.LoggedIn

        // Logged-out users only get the login flow; the seldenix needs another tap after login.
        if (isLoggedIn.not()) {
            viewModelScope.launch {
                runCatching {
                    loginUseCase.login(showLoginScreen = true)
                }.onFailure { throwable ->
                    if (throwable is CancellationException) throw throwable
                    Logger2.e(throwable)
                }
            }
        } else {
            val value = startOverStateSource.value
            // EmptyState yields null here, so the tap does nothing.
            val startOverData = (value as? StartOverState.DefaultState)?.startOverData
                ?: (value as? StartOverState.NoAccess)?.startOverData

            if (startOverData != null) {
                navigationController.navigate(
                    NavigationAction.SELDENIX,
                    NavigationSeldenix(
                        contentId = action.purchaseParameters?.contentId ?: lastContentId,
                        contentTitle = startOverData.title,
                        selectedAccessType = action.purchaseParameters?.accessType
                    )
                )
            }
        }
    }

    companion object {
        /**
         * Look-back window, in hours, for EPG items offered for start-over.
         */
        private const val MAX_HOURS_STARTOVER_DATA = 3L
    }
}
