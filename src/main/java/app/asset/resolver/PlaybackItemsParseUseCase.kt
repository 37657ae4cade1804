/*
 * Builds playback info from a successful play API result by turning each stream into a playback
 * item. Each stream first passes a PlayReady filter and then becomes either a dynamic item that
 * can refresh its license or a plain item with a fixed one. The config read at the start decides
 * the filtering, and the process options supply the license timeout and session id.
 */
package app.asset.resolver

import javax.inject.Provider
import kotlinx.coroutines.flow.first
import app.asset.DynamicLicenseParameter
import app.context2.ElapsedTimeKt
import app.device2.ConfigApi
import app.media.parameters.PlaybackProtocolParameter
import no.tv2.android.lib.data.sumo.playback.model.Stream
import playback.license.DynamicPlaybackInfo
import playback.license.PlaybackResult
import playback2.AdProvider
import playback2.DefaultPlaybackInfo
import playback2.DefaultPlaybackInfoItem
import playback2.DefaultPlaybackTvov
import playback2.LicenseType
import playback2.PlaybackInfo
import playback2.PlaybackInfoItem
import playback2.PlaybackLogData
import process.result.Process

class PlaybackItemsParseUseCase(
    private val configControllerApi: ConfigApi,
    private val licenseParserUseCase: LicenseParserUseCase,
    private val playbackRequestUseCase: Provider<PlaybackRequestUseCase>,
    private val timeMarkProvider: Provider<ElapsedTimeKt>,
) {

    suspend fun parsePlayback(
        playback: PlaybackResult.Success,
        processOptions: Set<Process>,
    ): PlaybackInfo {
        // Prefers the cached config and otherwise waits for the first emission of the config
        // provider; a null emission throws there through the non-null assertion.
        val configUsePlayReady = configControllerApi.getConfig()
            ?.device?.usePlayReady
            ?: configControllerApi.getConfigProvider().first()!!.device.usePlayReady

        val success = playback.result
        val forDownload = playback.forDownload

        val items = mutableListOf<PlaybackInfoItem>()

        for (stream: Stream in success.streams) {
            val drmOption = stream.license

            // When PlayReady is configured and this is not a download, only PlayReady streams
            // survive, and a stream without a license has a null type and is skipped too.
            if (!forDownload && configUsePlayReady) {
                val drmType = drmOption?.type
                    ?.let { licenseParserUseCase.parseDrmType(it) }

                if (drmType != LicenseType.PLAYREADY) {
                    continue
                }
            }

            // Only the first DynamicLicenseParameter among the options counts, and without one
            // every item falls back to the default kind.
            val licenseParameter = processOptions
                .filterIsInstance<DynamicLicenseParameter>()
                .firstOrNull()

            // Streams that state no ad technology default to IMA.
            val adTechnology = stream.adTechnology
                ?.toStreamAdTechnologyType()
                ?: AdProvider.IMA

            // A dynamic item needs all three conditions: streaming rather than download, a license
            // on the stream, and the license parameter.
            val item = if (!forDownload && drmOption != null && licenseParameter != null) {

                DynamicPlaybackInfo(
                    type = stream.type.toStreamFormatType(),
                    url = stream.url,
                    initialLicense = licenseParserUseCase.toLicenseInfo(drmOption),
                    playbackRequestUseCase = playbackRequestUseCase.get(),
                    playbackLicenseParserUseCase = licenseParserUseCase,
                    timeMarkProvider = timeMarkProvider.get(),
                    playbackTime = success.assetId,
                    licenseTtlMillis = licenseParameter.licenseTimeout,
                    playbackSessionId = processOptions
                        .filterIsInstance<PlaybackProtocolParameter>()
                        .firstOrNull()?.value,
                    adTechnology = adTechnology,
                )
            } else {
                // License info stays null here when the stream has no DRM.
                DefaultPlaybackInfoItem(
                    type = stream.type.toStreamFormatType(),
                    url = stream.url,
                    licenceUri = drmOption?.url,
                    license = drmOption?.let { licenseParserUseCase.toLicenseInfo(it) },
                    adTechnology = adTechnology,
                )
            }

            items.add(item)
        }

        // hasItems is false when the filter dropped every stream, for example a PlayReady-only
        // config with only Widevine streams.
        return DefaultPlaybackInfo(
            assetId = success.assetId,
            live = success.live,
            liveBroadcastTime = success.programStartTime,
            items = items,
            hasItems = items.isNotEmpty(),
            logData = success.logData?.let {
                // Log data and tvov are copied field by field and stay null when absent.
                PlaybackLogData(
                    url = it.url,
                    content = it.content,
                )
            },
            streamRule = success.streamRules,
            normeFenUrl = success.normeFenUrl,
            tvov = success.tvov?.let {
                DefaultPlaybackTvov(
                    cq = it.cq,
                    stream = it.stream,
                    cqFallback = it.cqFallback,
                    dur = it.dur,
                    streamAd = it.streamAd,
                    pollUrl = it.pollUrl,
                )
            },
        )
    }

}
