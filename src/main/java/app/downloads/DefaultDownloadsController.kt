package app.downloads

import android.net.Uri
import android.util.Base64
import app.auth.PinScreen
import app.config.ConfigController
import app.content4.DownloadAssetMetadata
import app.model.DownloadState
import app.offline.AssetOfflineInfo
import app.playback7.PlaybackUtils
import app.sumo.SumoComponent
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.scheduler.Requirements
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.util.MimeTypes
import core.CoreApplication
import download.DownloadInfo
import download.SumoAssetInfo
import java.io.File
import java.time.OffsetDateTime
import java.util.concurrent.Executors
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import playback.PlaybackDataHolder
import playback2.DefaultPlaybackLicense
import playback2.OfflinePlaybackInfoItem
import playback2.StreamingProtocol
import player.events.PlayerEvents
import timber.log.Timber

/**
 * The app's downloads on ExoPlayer's [DownloadManager]: a queued content is resolved to its asset,
 * the asset's download stream is asked for (`POST play/{asset}/download`, the Sumo library's
 * download process set) and fetched into the download cache. The manager's index holds the queue
 * of every profile; each download carries its content, profile and expiry in its request data.
 * The app's graph also hands this controller out as the [PlayerEvents] of the download UI, and the
 * SDK session as the offline library's [PinScreen]: a completed download plays from the cache.
 */
class DefaultDownloadsController(private val application: CoreApplication) : DownloadsController, PlayerEvents, PinScreen {

    private val dependencies get() = application.appDependencies

    private val states = MutableStateFlow<List<DownloadState>>(emptyList())

    /** Contents being prepared: between [startDownload] and [finishDownload], and while queued but not yet requested. */
    private val preparing = mutableMapOf<String, DownloadAssetMetadata>()

    /** The one download cache and its manager, shared by the graphs the application builds. */
    private val store by lazy { shared?.takeIf { it.first === application } ?: create().also { shared = it } }

    private val manager: DownloadManager by lazy {
        store.second.apply {
            addListener(object : DownloadManager.Listener {
                override fun onDownloadChanged(downloadManager: DownloadManager, download: Download, finalException: Exception?) = refresh()

                override fun onDownloadRemoved(downloadManager: DownloadManager, download: Download) = refresh()
            })
        }.also { refresh(it) }
    }

    override val downloadStates: StateFlow<List<DownloadState>>
        get() = states.also { manager }

    /** The limit the app's config sets, less the downloads kept or under way. */
    override fun getAvailableDownloadsCount(): Int {
        val limit = dependencies.getAnalyticsTracker().getController(ConfigController::class).currentConfig()?.downloadsLimit ?: 0
        return maxOf(0, limit - downloadStates.value.count { it.errorState == 0 && !it.deleting })
    }

    override fun enqueue(metadata: DownloadAssetMetadata, profileId: String, profileName: String) {
        setPreparing(metadata.contentId, metadata)
        val dispatchers = dependencies.getAppCoroutineDispatchers()
        dependencies.getCoroutineScope().launch(dispatchers.io) {
            val request = try {
                request(metadata, profileId, profileName)
            } catch (e: Exception) {
                Timber.e(e)
                null
            }
            withContext(dispatchers.main) {
                if (request != null && metadata.contentId in preparing) manager.addDownload(request)
                setPreparing(metadata.contentId, null)
            }
        }
    }

    /** The download of the content's asset: its stream as the download API answers it, with what the states show. */
    private suspend fun request(metadata: DownloadAssetMetadata, profileId: String, profileName: String): DownloadRequest? {
        val assetId = dependencies.getAiService().getContentPlayer(metadata.contentId, null).assetId?.toLongOrNull() ?: return null
        val sumo = dependencies.getSdkLibraryAccess().findLibrary(SumoComponent::class.java)
        val playback = (sumo.requestStream(assetId, sumo.getDownloadHandler(), null) as? PlaybackDataHolder)?.playbackData ?: return null
        val url = playback.currentItem.url ?: return null
        val info = playback.extra<SumoAssetInfo>()
        val data = JSONObject()
            .put("assetId", assetId)
            .put("showId", info?.show?.showId ?: playback.asset.categoryId)
            .put("contentId", metadata.contentId)
            .put("showContentId", metadata.contentShowId)
            .put("title", metadata.title.ifEmpty { info?.episodeTitle ?: playback.asset.title })
            .put("profileId", profileId)
            .put("profileName", profileName)
            .put("expires", playback.extra<DownloadInfo>()?.expires?.toString())
        return DownloadRequest.Builder("$profileId/${metadata.contentId}", Uri.parse(url))
            .setMimeType(PlaybackUtils.mimeTypeFor(playback.currentItem.type, url))
            .setData(data.toString().toByteArray())
            .build()
    }

    override fun start() {
        manager.resumeDownloads()
    }

    override fun remove(contentId: String) {
        setPreparing(contentId, null)
        downloads().keys.filter { it.endsWith("/$contentId") }.forEach(manager::removeDownload)
    }

    override fun startDownload(contentId: String) {
        setPreparing(contentId, DownloadAssetMetadata(contentId = contentId, title = "", image = ""))
    }

    override fun finishDownload(contentId: String) {
        setPreparing(contentId, null)
    }

    override suspend fun fetchDownloadStates(contentId: String) {
        refresh()
    }

    /** Downloads use mobile data only when the user allows it; otherwise they wait for an unmetered network. */
    override fun onDownloadSettingsChanged() {
        manager.requirements = requirements()
    }

    override fun onPause() {
        manager.pauseDownloads()
    }

    /** The download UI resumes: the queue is worked through again. */
    override fun onResume() = start()

    // Of the PlayerEvents callbacks, the app's screens call onResume (the main screen) and
    // onBuffering (a feed card opened without a connection); downloads have nothing to do for the
    // latter, and nothing calls the others.
    override fun init() {}
    override fun stop() {}
    override fun onPrepare() {}
    override fun onRelease() {}
    override fun onContentSelected(contentId: String) {}
    override fun onContentLoaded(contentId: String) {}
    override fun onBuffering() {}
    override fun onEnded() {}
    override fun onContentError(contentId: String) {}
    override fun onWarning(msg: String?) {}

    /**
     * The offline copy of the asset when its download is complete: the stream as it was
     * downloaded, the download's key (its licence key set, or its id for a clear stream) and the
     * tracks it holds.
     */
    override fun getPinState(assetId: Long): AssetOfflineInfo? {
        val download = downloads().values.firstOrNull {
            it.state == Download.STATE_COMPLETED && JSONObject(String(it.request.data)).getLong("assetId") == assetId
        } ?: return null
        val request = download.request
        val type = if (request.mimeType == MimeTypes.APPLICATION_MPD) StreamingProtocol.DASH else StreamingProtocol.UNKNOWN
        return AssetOfflineInfo(
            offlineKey = Base64.encodeToString(request.keySetId ?: request.id.toByteArray(), Base64.NO_WRAP),
            playbackInfoItem = OfflinePlaybackInfoItem(type, request.uri.toString(), null, DefaultPlaybackLicense()),
            offlineRepresentations = request.streamKeys.map { AssetOfflineInfo.Representation(it.periodIndex, it.groupIndex, it.streamIndex) },
        )
    }

    /** Reads the download cache only: what was not downloaded is not fetched. */
    override fun getAuthResult(): DataSource.Factory =
        CacheDataSource.Factory().setCache(store.third).setCacheWriteDataSinkFactory(null)

    // The downloads are clear streams: their playback asks for no PIN and no licence renewal.
    override fun isPinRequired() = false
    override fun resetPinFlow() {}

    private fun create(): Triple<CoreApplication, DownloadManager, Cache> {
        val database = StandaloneDatabaseProvider(application)
        val cache = SimpleCache(File(application.filesDir, "downloads"), NoOpCacheEvictor(), database)
        val manager = DownloadManager(application, database, cache, DefaultHttpDataSource.Factory(), Executors.newFixedThreadPool(2))
            .apply { requirements = requirements() }
        return Triple(application, manager, cache)
    }

    private fun requirements() =
        Requirements(if (dependencies.getUserPreferences().isDownloadsOverMobile) Requirements.NETWORK else Requirements.NETWORK_UNMETERED)

    private fun setPreparing(contentId: String, metadata: DownloadAssetMetadata?) {
        if (metadata == null) preparing.remove(contentId) else preparing[contentId] = metadata
        refresh()
    }

    /** Publishes the states of the stored downloads (live ones as the manager holds them) and of the contents being prepared. */
    private fun refresh(downloadManager: DownloadManager = manager) {
        val downloads = downloads(downloadManager)
        val previous = states.value.associateBy { it.contentId }
        val stored = downloads.values.map { state(it, previous) }
        val pending = preparing.values.filter { item -> stored.none { it.contentId == item.contentId } }.map {
            DownloadState(0, 0, it.contentId, it.contentShowId, it.title, 0, 0f, 0, 0, null, false, false, true, previous[it.contentId] == null)
        }
        states.value = stored + pending
    }

    /** The stored downloads by id, live ones as the manager holds them. */
    private fun downloads(downloadManager: DownloadManager = manager): Map<String, Download> {
        val downloads = LinkedHashMap<String, Download>()
        downloadManager.downloadIndex.getDownloads().use { cursor ->
            while (cursor.moveToNext()) downloads[cursor.download.request.id] = cursor.download
        }
        downloadManager.currentDownloads.forEach { downloads[it.request.id] = it }
        return downloads
    }

    /** The app's state codes: 0 queued, 1 downloading, 2 downloaded, 4 failed. */
    private fun state(download: Download, previous: Map<String, DownloadState>): DownloadState {
        val data = JSONObject(String(download.request.data))
        val contentId = data.getString("contentId")
        val state = when (download.state) {
            Download.STATE_DOWNLOADING -> 1
            Download.STATE_COMPLETED -> 2
            Download.STATE_FAILED -> 4
            else -> 0
        }
        return DownloadState(
            assetId = data.getLong("assetId"),
            showId = data.optLong("showId"),
            contentId = contentId,
            showContentId = data.optString("showContentId").ifEmpty { null },
            title = data.optString("title"),
            state = state,
            progress = maxOf(0f, download.percentDownloaded),
            downloadedSize = download.bytesDownloaded,
            errorState = download.failureReason,
            expiration = data.optString("expires").ifEmpty { null }?.let(OffsetDateTime::parse),
            renewalAllowed = false,
            deleting = download.state == Download.STATE_REMOVING,
            processing = contentId in preparing,
            stateChanged = previous[contentId]?.state != state,
        )
    }

    private companion object {
        var shared: Triple<CoreApplication, DownloadManager, Cache>? = null
    }
}
