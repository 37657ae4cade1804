package app.detail

import analytics.AnalyticsController
import analytics.PromotionsTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth2.AuthRouter
import app.content5.Content
import app.content2.AnalyticsUseCase
import app.content2.ContentUseCase
import app.content2.DetailUseCase
import app.content5.CallToAction
import app.content5.ContentPlayer
import app.content5.PlaybackAction
import app.controllers.NavigationController
import app.detail.entities.DetailRelatedState
import app.detail.entities.DetailSeasonAndEpisodesState
import app.factories2.PlayerDataLoaderWithHandler
import app.season.state.DetailErrorRetryAction
import app.season.state.LoadResult
import app.season.state.PlaybackDetail
import app.usecase.LoginUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import navigation2.NavigationAction
import navigation3.NavigationSeldenix
import navigation3.PlaybackTarget
import no.tv2.android.lib.data.sumo.user.UserService

/**
 * View model of the detail screen. The call-to-action, playback and share steps live in the
 * small classes beside it (CallToActionCoroutine, PlaybackLoadCoroutine, ShareAnalytics, ...),
 * which read the collaborators below.
 */
open class DetailViewModel(
    val userService: UserService,
    authRouter: AuthRouter?,
    val navigationController: NavigationController,
    detailUseCase: DetailUseCase,
    val loginUseCase: LoginUseCase,
    val dataLoader: PlayerDataLoaderWithHandler,
    val analyticsFeedTracker: PromotionsTracker,
    val analyticsController: AnalyticsController,
    val analyticsUseCase: AnalyticsUseCase,
    private val contentUseCase: ContentUseCase,
) : ViewModel() {

    val detailProvider = DetailProvider(DetailStateProvider(viewModelScope, detailUseCase))

    val configuration = Configuration(detailProvider)

    /** Retry offers for failed playback loads; the screen shows them as error dialogs. */
    val errorRetryEventSource = MutableSharedFlow<DetailErrorRetryAction>(extraBufferCapacity = 1)

    /** The newest playback load; a new load cancels the one before. */
    var playbackJob: Job? = null

    /** An action chosen before the detail was ready; it runs once the detail has loaded. */
    var pendingPlayback: CallToAction? = null

    suspend fun getPlayer(contentId: String): ContentPlayer? =
        detailProvider.playbackCache()[contentId] ?: contentUseCase.getPlayerSafely(contentId).also {
            detailProvider.playbackCache()[contentId] = it
        }

    fun fetchDetail(contentId: String, isPolling: Boolean) {
        detailProvider.current().run {
            navigationDetail = PlaybackTarget.IdAndTypeTarget(contentId)
            // A polling fetch asks for fresh data rather than the cached detail.
            detailPending = isPolling
            fetchDetail()
        }
    }

    /** Sets the detail the screen shows; [start] loads it. */
    open fun load(navigation: PlaybackTarget) {
        detailProvider.current().navigationDetail = navigation
    }

    /** Loads the detail set by [load]; also the retry of a failed load. */
    fun start() = detailProvider.current().fetchDetail()

    /** The screen is no longer shown: the next [start] asks for fresh data, not the cached detail. */
    fun stop() {
        detailProvider.current().detailPending = true
    }

    /**
     * The viewer's Play: not an autoplay, so a title with saved progress starts there and the player
     * offers to continue or start over.
     */
    fun playContentId(contentId: String) {
        loadPlaybackFromId(contentId, 0L, false)
    }

    /** Loads playback for the detail now shown; nothing happens before the detail has loaded. */
    fun loadPlaybackFromId(contentId: String, playbackPosition: Long, autoPlay: Boolean) {
        val detail = (detailProvider.current().state.value as? LoadResult.Success)?.detail ?: return
        LoadPlaybackAction(this, contentId, playbackPosition, null, autoPlay)(detail)
    }

    fun handleCallToActionWithLogin(detail: PlaybackDetail, action: CallToAction) {
        viewModelScope.launch { LoginCallToActionCoroutine(this@DetailViewModel, action, detail)() }
    }

    fun handleCallToAction(content: Content, action: CallToAction) {
        action.trackingInfo?.let { info ->
            val uri = action.trackingInfoUri
            if (uri != null) {
                viewModelScope.launch { TrackActionCoroutine(this@DetailViewModel, uri, info)() }
            }
        }
        when (action.type) {
            PlaybackAction.ACTIVATE_DISNEY -> viewModelScope.launch { CallToActionCoroutine(this@DetailViewModel)() }
            PlaybackAction.LOGIN -> viewModelScope.launch {
                if (loginUseCase.login(true)) tryToPlayAfterLogin(action)
            }
            PlaybackAction.EXTERNAL_APP_OPEN, PlaybackAction.EXTERNAL_APP_PLAY -> navigationController.openExternalApp(action.externalUrl)
            PlaybackAction.PURCHASE -> navigationController.navigate(
                NavigationAction.SELDENIX,
                NavigationSeldenix(
                    contentId = action.purchaseParameters?.contentId ?: content.contentId,
                    contentTitle = content.title,
                    selectedAccessType = action.purchaseParameters?.accessType
                )
            )
        }
    }

    /**
     * After a login the detail is loaded again; the action is kept and runs once the new detail
     * offers it.
     */
    fun tryToPlayAfterLogin(action: CallToAction) {
        pendingPlayback = action
        detailProvider.current().run {
            detailPending = true
            fetchDetail()
        }
    }

    suspend fun addDetailSpecificHeaders(state: DetailSeasonAndEpisodesState): DetailSeasonAndEpisodesState =
        state

    suspend fun combineSeasonEpisodesAndRelated(
        seasonState: DetailSeasonAndEpisodesState,
        relatedState: DetailRelatedState,
    ): DetailSeasonAndEpisodesState = seasonState.withRelated(relatedState)

    /** Whether the user is signed in: the session's answer, as the loaded detail holds it. */
    class Configuration(private val detailProvider: DetailProvider) {
        val isLoggedIn: Boolean
            get() = (detailProvider.current().state.value as? LoadResult.Success)?.detail?.isUser == true
    }

    /**
     * The detail state, the players already fetched for it, and the job that loads its content.
     */
    class DetailProvider(private val stateProvider: DetailStateProvider) {
        private val players = HashMap<String, ContentPlayer>()
        private val contentJob: Job = Job()

        fun current(): DetailStateProvider = stateProvider

        fun playbackCache(): MutableMap<String, ContentPlayer> = players

        fun content(): Job = contentJob
    }
}
