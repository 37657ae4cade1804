package viewmodel

import ai.detail.resolver.DetailContentStateResolver
import analytics.AnalyticsController
import analytics.PromotionsTracker
import androidx.lifecycle.viewModelScope
import app.auth2.AuthRouter
import app.content2.AnalyticsUseCase
import app.content2.ContentUseCase
import app.content2.DetailUseCase
import app.controllers.NavigationController
import app.detail.DetailStateProvider
import app.detail.DetailViewModel
import app.detail.HandleLoginCallToAction
import app.detail.ShareAnalytics
import app.factories2.PlayerDataLoaderWithHandler
import app.usecase.LoginUseCase
import app.download.DownloadStateProvider
import app.detail3.RelatedResolver
import app.feed5.TrailerResolver
import app.presenter2.PresenterFactory
import app.season.state.Action
import app.season.state.DetailErrorRetryAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import navigation3.PlaybackTarget
import no.tv2.android.lib.data.sumo.user.UserService

/**
 * View model of the phone detail screen. It loads the detail through [DetailStateProvider] and
 * hands the user's actions, as one stream, to the sources the screen shows: header and seasons,
 * trailer, related feeds and downloads. Each source is built once, on this view model's scope,
 * and reads the same detail and the same actions.
 */
class PhoneDetailViewModel(
    detailUseCase: DetailUseCase,
    detailSource: (DetailStateProvider, CoroutineScope, Flow<Action>, TrailerResolver, DownloadStateProvider) -> DetailContentStateResolver,
    trailerSource: (DetailStateProvider, CoroutineScope, Flow<Action>) -> TrailerResolver,
    relatedSource: (DetailStateProvider, CoroutineScope, Flow<Action>) -> RelatedResolver,
    downloadFactory: PresenterFactory,
    userService: UserService,
    // The cast library's, absent where it is not registered (TV).
    authRouter: AuthRouter?,
    navigationController: NavigationController,
    loginUseCase: LoginUseCase,
    dataLoader: PlayerDataLoaderWithHandler,
    analyticsFeedTracker: PromotionsTracker,
    analyticsController: AnalyticsController,
    analyticsUseCase: AnalyticsUseCase,
    contentUseCase: ContentUseCase,
) : DetailViewModel(
    userService, authRouter, navigationController, detailUseCase, loginUseCase, dataLoader,
    analyticsFeedTracker, analyticsController, analyticsUseCase, contentUseCase,
) {

    /** The user's actions, as the fragment dispatches them; every source reads them. */
    private val userEvents = MutableSharedFlow<Action>(extraBufferCapacity = 16)

    val detailStateProvider = detailProvider.current()

    val downloads = downloadFactory.createPresenter(detailStateProvider, viewModelScope, userEvents)

    /**
     * The header source is built last: it reads the trailer source (whether a trailer can play) and
     * the download states of the same screen.
     */
    val sources = trailerSource(detailStateProvider, viewModelScope, userEvents).let { trailer ->
        Sources(
            detailSource(detailStateProvider, viewModelScope, userEvents, trailer, downloadFactory.createRowPresenter(detailStateProvider, viewModelScope, userEvents)),
            trailer,
            relatedSource(detailStateProvider, viewModelScope, userEvents),
        )
    }

    /** Texts about playback, shown in the snackbar with an action. */
    val playbackSnackbarText = MutableSharedFlow<String>(extraBufferCapacity = 1)

    /** Errors shown as a dialog, with what to run when the user retries. */
    val displayError: MutableSharedFlow<DetailErrorRetryAction> get() = errorRetryEventSource

    /** Short confirmations, shown in a plain snackbar. */
    val snackbarText = MutableSharedFlow<String>(extraBufferCapacity = 1)

    /** Loads the detail the screen was opened for. */
    override fun load(navigation: PlaybackTarget) {
        detailStateProvider.navigationDetail = navigation
        detailStateProvider.fetchDetail()
    }

    /**
     * Hands [action] to the sources; dropped only when 16 actions are already waiting. Playing,
     * a call to action and sharing run here, on the loaded detail.
     */
    fun dispatch(action: Action) {
        when (action) {
            Action.Play -> sources.detail().withDetail { detail -> detail.content.player?.contentId?.let(::playContentId) }
            is Action.EpisodeSelected -> playContentId(action.episode.contentId)
            is Action.ItemAction -> action.item?.let { sources.detail().withDetail(HandleLoginCallToAction(this, it)) }
            Action.Share -> sources.detail().withDetail(ShareAnalytics(this))
            else -> {}
        }
        userEvents.tryEmit(action)
    }

    fun onPageShown() {
        downloads.setVisible(true)
    }

    fun onPageHidden() {
        downloads.setVisible(false)
    }

    override fun onCleared() {
        sources.detail().dispose()
        sources.trailer().dispose()
        sources.related().dispose()
        downloads.dispose()
    }

    /** The header and seasons, the trailer and the related feeds of the detail. */
    class Sources(
        private val detail: DetailContentStateResolver,
        private val trailer: TrailerResolver,
        private val related: RelatedResolver,
    ) {
        fun detail(): DetailContentStateResolver = detail

        fun trailer(): TrailerResolver = trailer

        fun related(): RelatedResolver = related
    }
}
