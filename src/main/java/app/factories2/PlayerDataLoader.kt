/*
 * Requests a stream for an asset through the stream component and passes the raw result to the
 * result processor for UI handling. resolve turns its optional arguments into input parameters and
 * calls resolveInternal. resolveInternal either requests through the given process set or builds a
 * process set from the online dependencies. resolveBasic requests through the basic service's data
 * source. Both request methods set loadingState to true for their whole run and clear it in a
 * finally block, so it is cleared even when the request throws.
 */
package app.factories2

import app.asset.AssetInputParameters
import app.asset.DynamicLicenseParameter
import app.asset.StartPosition
import app.auth2.AuthRouter
import app.config.ConfigController
import app.content3.ContentExtra
import app.content3.ContentExtraInputParameter
import app.content3.ContentIdInputParameter
import app.content3.DistributorCatchupContent
import app.content5.Content
import app.controllers.AuthUiEventsHandler
import app.data.SdkLibraryAccess
import app.factory4.ProcessSet
import app.features.PlaybackFeatures
import androidx.lifecycle.MutableLiveData
import app.player.api.PlayerApi2
import app.playback3.PlaybackAccessProvider
import app.playback3.PlaybackDependencies
import app.playback3.ProviderRegistrar
import app.playback3.SessionServiceHolder
import app.playback3.SubtitleLanguageProvider
import app.playerui.PlayerLoadUiContext
import app.result.Result
import app.sumo.SumoComponent as StreamComponent
import chapters.ChapterIdParameter

class PlayerDataLoader(
    session: SdkLibraryAccess,
    val assetSource: ProcessSet.Factory<*>?,
    val onlineAssetProcessFactoryProvider: PlaybackDependencies,
    val basicAssetFactoryProvider: SessionServiceHolder,
    val networkStateApi: PlayerApi2,
    val contentState: AuthRouter? = null,
    val playerLoadUiContext: PlayerLoadUiContext,
    val assetResultProcessor: AssetResultProcessor,
    val purchasePinCacheController: AuthUiEventsHandler,
    val configController: dagger.Lazy<ConfigController>,
    val loadingState: MutableLiveData<Boolean>?
) {
    /**
     * Looked up once when the loader is built; every request in this class goes through this
     * component.
     */
    val assetLoader: StreamComponent = session.findLibrary(StreamComponent::class.java)

    suspend fun resolve(
        assetId: Long,
        contentId: String? = null,
        startPosition: StartPosition? = null,
        chapterId: Long? = null,
        forceSkipParentalCheck: Boolean = false,
        showDialog: Boolean = false,
        content: Content? = null,
        showRetry: Boolean = false,
        catchup: Boolean = false
    ): LoadResult {
        // The parental check is skipped if the caller forces it or if the pin handler reports a
        // recent pin request.
        val shouldSkipParentalCheck = forceSkipParentalCheck || purchasePinCacheController.isPinRecentlyRequested()
        // Each entry is either a parameter or null, and the nulls are dropped.
        // DynamicLicenseParameter is always included. For example, chapterId -1, contentId "x",
        // content null and catchup false give DynamicLicenseParameter and
        // ContentIdInputParameter("x").
        val customParams = setOf(
            if (chapterId != null && chapterId != -1L) ChapterIdParameter(chapterId) else null,
            DynamicLicenseParameter(),
            contentId?.let { ContentIdInputParameter(it) },
            content?.let { ContentExtraInputParameter(ContentExtra(it)) },
            if (catchup) DistributorCatchupContent(true) else null
        ).filterNotNull().toSet()

        return resolveInternal(
            assetId = assetId,
            params = AssetInputParameters(
                startPosition = startPosition,
                skipParentalCheck = shouldSkipParentalCheck,
                custom = customParams,
            ),
            showDialog = showDialog,
            showRetry = showRetry,
        )
    }

    suspend fun resolveBasic(
        assetId: Long,
        startPosition: StartPosition? = null,
        silentErrors: Boolean = false
    ): LoadResult {
        // MutableLiveData.setValue must be called on the main thread, so this method has to run on
        // the main thread.
        loadingState?.setValue(true)
        try {
        val networkDataSource = basicAssetFactoryProvider.service.getDataSource()
        // With no start position, the request is sent with null inputs rather than empty
        // parameters.
        val params = startPosition?.let { AssetInputParameters(startPosition = it) }
        val result = assetLoader.requestStream(
            assetId = assetId,
            dataSource = networkDataSource,
            inputs = params
        )
        // In silent mode only the first UI flag goes to the processor. Otherwise a dialog is shown
        // and retry is off.
        val loadResult = if (silentErrors)
            assetResultProcessor.processResultWithSilentError(result, playerLoadUiContext.firstFlag)
        else
            processResult(result, true, false)
        return loadResult
        } finally {
            loadingState?.setValue(false)
        }
    }

    /**
     * Combines the caller's dialog and retry choices with both flags from the UI context.
     */
    suspend fun processResult(
        result: Result,
        showDialog: Boolean,
        retry: Boolean
    ): LoadResult =
        assetResultProcessor.processResult(
            result,
            playerLoadUiContext.firstFlag,
            playerLoadUiContext.secondFlag, showDialog, retry
        )

    internal suspend fun resolveInternal(
        assetId: Long,
        params: AssetInputParameters? = null,
        showDialog: Boolean = true,
        showRetry: Boolean = false
    ): LoadResult {
        loadingState?.setValue(true)
        try {
        // The first request runs only when the player is not playing and contentState has no
        // active playback. A null contentState counts as not active. In any other case result
        // stays null and the online fallback below runs.
        val result: Result? = when {
            networkStateApi.isPlaying() -> null
            contentState?.playbackState?.active == true -> null
            else -> {
                assetLoader.requestStream(
                    assetId = assetId,
                    dataSource = assetSource,
                    inputs = params
                )
            }
        }
        // Falls back to the online process set when no result was produced above
        val loadResult = result?.let { processResult(it, true, false) } ?: run {
            val dependencies = onlineAssetProcessFactoryProvider
            // Takes a stream handler from the online service and adds seven processes from the
            // same dependencies.
            val builder = dependencies.service.getStreamHandler()
            builder.addProcess(dependencies.contentProcessProvider)
            builder.addProcess(dependencies.contentPlayerProgressProcessProvider)
            builder.addProcess(dependencies.assetChaptersProcessProvider)
            builder.addProcess(dependencies.chaptersListResolverProvider)
            builder.addProcess(dependencies.chaptersPositionResolverProvider)
            builder.addProcess(dependencies.epgProcessProvider)
            builder.addProcess(dependencies.allenteOnboardingProvider)
            val preferences = dependencies.castPreferenceSupplier
            // Registers two named providers that both read the same cast preference supplier.
            ProviderRegistrar(builder).run {
                invoke("subtitlesCode", SubtitleLanguageProvider(preferences))
                invoke("bingeMode", PlaybackAccessProvider(preferences))
            }
            // If the current config is null or the flag is not true, the caller's parameters pass
            // through unchanged. If the flag is true and params is null, a default
            // AssetInputParameters is created first so clientFeatures can be set.
            var newParams = params
            if (configController.get().currentConfig()?.playbackFeaturesEnabled == true) {
                newParams = (newParams ?: AssetInputParameters()).copy(clientFeatures = PlaybackFeatures)
            }
            val response = assetLoader.requestStream(
                assetId = assetId,
                dataSource = builder,
                inputs = newParams
            )
            // Only this fallback path uses the caller's showDialog and showRetry. The first
            // request above always uses true and false.
            processResult(response, showDialog, showRetry)
        }
        return loadResult
        } finally {
            // Runs after either path, including when a request throws.
            loadingState?.setValue(false)
        }
    }
}
