package app.detail2

import app.config.ConfigController
import app.content2.DownloadsUseCase
import app.content4.DownloadAssetMetadata
import app.content5.Content
import app.content5.ContentSeason
import app.content5.UserProfileState
import app.detail.DetailStateProvider
import app.detail.tv.DetailEvent
import app.downloads.DownloadsController
import app.model.ContentMetadata
import app.model.DownloadState
import app.season.state.Action
import app.season.state.RemovalState
import app.season.state.UnfinishedPlaybackDialogNotification
import app.usecase.LoginUseCase
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import profile2.Profile

/**
 * Drives the downloads of one detail screen: reacts to the screen's actions, keeps the download
 * state of its contents, and reports limits and errors through [errorsFlow]. The steps of each
 * operation are the *Continuation classes beside it.
 */
class DetailDownloadResolverImpl @AssistedInject constructor(
    @Assisted private val detailState: DetailStateProvider,
    @Assisted private val viewModelScope: CoroutineScope,
    @Assisted private val userEvents: Flow<Action>,
    val loginUseCase: LoginUseCase,
    val downloadsUseCase: DownloadsUseCase,
    val downloadsController: DownloadsController,
    private val userProfileFlow: Flow<UserProfileState>,
    private val configController: ConfigController,
) : DetailDownloadResolver {

    /** The same controller also holds the download queue. */
    val downloadsQueueController: DownloadsController get() = downloadsController

    val observeDownloadNotificationStateSource = MutableSharedFlow<RemovalState>(extraBufferCapacity = 1)
    val observeDownloadErrorStateSource = MutableSharedFlow<String>(extraBufferCapacity = 1)

    private val playbackNotifications = MutableSharedFlow<UnfinishedPlaybackDialogNotification>(extraBufferCapacity = 1)
    private val states = MutableStateFlow<Map<String, DownloadState>>(emptyMap())
    private val changedContentIds = MutableSharedFlow<String>(extraBufferCapacity = 16)
    private val jobs = mutableListOf<Job>()

    override val errorsFlow: Flow<RemovalState> get() = observeDownloadNotificationStateSource

    override val eventsFlow: Flow<UnfinishedPlaybackDialogNotification> get() = playbackNotifications

    init {
        jobs += downloadsController.downloadStates
            .onEach { list ->
                val previous = states.value
                val next = list.associateBy { it.contentId }
                states.value = next
                next.forEach { (id, state) -> if (previous[id] != state) changedContentIds.emit(id) }
                // A removed download is a change too: its content shows as not downloaded again.
                previous.keys.filter { it !in next }.forEach { changedContentIds.emit(it) }
            }
            .launchIn(viewModelScope)
        jobs += userEvents.onEach { handleEvent(it) }.launchIn(viewModelScope)
    }

    override fun handleEvent(event: DetailEvent) {
        when (event) {
            is Action.ContentToggle -> viewModelScope.launch {
                val state = states.value[event.contentId]
                if (event.enabled && state == null) {
                    val metadata = DownloadAssetMetadata(contentId = event.contentId, title = "", image = "")
                    DownloadContentContinuation(this@DetailDownloadResolverImpl, currentContent() ?: return@launch, metadata)()
                } else if (!event.enabled && state != null) {
                    // The answer of the delete confirmation.
                    downloadsController.remove(event.contentId)
                }
            }
            // The header's download: a series downloads the episodes of its current season; a
            // content already downloaded (or queued) asks to be deleted.
            is Action.Download -> viewModelScope.launch {
                val content = currentContent() ?: return@launch
                val state = states.value[content.contentId]
                when {
                    content is Content.Show -> DownloadSeasonContinuation(this@DetailDownloadResolverImpl, content)()
                    state != null -> FixDownloadContinuation(this@DetailDownloadResolverImpl, state)()
                    else -> DownloadContentContinuation(
                        this@DetailDownloadResolverImpl, content, DownloadAssetMetadata(contentId = content.contentId, title = content.title, image = "")
                    )()
                }
            }
            is Action.Refresh -> viewModelScope.launch { detailDownloadStateChanged() }
            else -> Unit
        }
    }

    override fun setVisible(isVisible: Boolean) {
        if (isVisible) viewModelScope.launch { detailDownloadStateChanged() }
    }

    override fun dispose() {
        jobs.forEach { it.cancel() }
        jobs.clear()
    }

    override fun contentIdsFlow(): Flow<String> = changedContentIds

    override fun getContentInfo(contentId: String): DownloadState? = states.value[contentId]

    override fun isAvailable(contentId: String): Boolean =
        states.value[contentId]?.let { it.errorState == 0 && !it.deleting } ?: false

    override fun isContentLocked(contentId: String): Boolean =
        states.value[contentId]?.processing ?: false

    /**
     * The active profile and the subscription's product ids that the config's unlimited downloads
     * filter names, or null when nobody is logged in.
     */
    suspend fun getProfileAndUnlimitedFilter(): Pair<Profile, List<String>>? {
        val state = userProfileFlow.firstOrNull() as? UserProfileState.Logged ?: return null
        val profile = state.profileInfo ?: return null
        val unlimited = configController.currentConfig()?.unlimitedDownloadsFilter.orEmpty()
        return profile to state.subscriptionInfo.productIds.filter { it in unlimited }
    }

    suspend fun getProfileAndUnlimitedFilterWithLogin(): Pair<Profile, List<String>>? =
        GetProfileAndUnlimitedFilterWithLoginContinuation(this).getProfileAndUnlimitedFilterWithLogin()

    fun getAvailableDownloadsCount(): Int = downloadsController.getAvailableDownloadsCount()

    /**
     * The episodes of the show's current season that are published, downloadable and not
     * downloaded yet, with the number that can be downloaded now: all of them for unlimited
     * subscriptions, otherwise no more than the downloads left.
     */
    fun getCandidateEpisodeForDownload(
        show: Content.Show,
        seasons: List<ContentSeason>,
        isUnlimited: Boolean
    ): Pair<Int, List<DownloadAssetMetadata>> {
        val season = seasons.getOrNull(show.seasonIndex) ?: return 0 to emptyList()
        val candidates = season.episodes
            .filter { it.downloadable && it.published && states.value[it.contentId] == null }
            .map { DownloadAssetMetadata(it.contentId, show.contentId, season.id, it.title, it.image) }
        val count = if (isUnlimited) candidates.size else minOf(candidates.size, getAvailableDownloadsCount())
        return count to candidates
    }

    /**
     * Reports the total limit when the download would go past it (never for unlimited
     * subscriptions). Returns true when the limit was hit and the download must not start.
     */
    suspend fun notifyTotalDownloadsLimit(isUnlimited: Boolean, assetId: String, episode: DownloadAssetMetadata): Boolean {
        if (isUnlimited || getAvailableDownloadsCount() > 0) return false
        observeDownloadNotificationStateSource.emit(
            RemovalState.ErrorTotalLimit(ContentMetadata(assetId, episode.contentId, episode.title))
        )
        return true
    }

    /** Warns that only part of the season fits in the remaining downloads. */
    suspend fun notifySeasonDownloadWithWarning(showWarning: Boolean, episodeCount: Int) {
        NotifySeasonDownloadWithWarningContinuation(this, if (showWarning) episodeCount.toString() else null)()
    }

    suspend fun notifyMobileDownloads() {
        NotifyMobileDownloadsContinuation(this)()
    }

    /** Re-reads the download states of the content shown on the screen. */
    suspend fun detailDownloadStateChanged() {
        val contentId = currentContentId() ?: return
        downloadsController.fetchDownloadStates(contentId)
    }

    private fun currentContent() = (detailState.state.value as? app.season.state.LoadResult.Success)?.detail?.content

    private fun currentContentId() = (detailState.state.value as? app.season.state.LoadResult.Success)?.detail?.content?.contentId
}
