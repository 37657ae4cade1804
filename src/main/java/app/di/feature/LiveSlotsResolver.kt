/*
 * Produces the slot object for playback and returns it in an AudioInfoParameter. It reads the
 * stream source from the fetched PlaybackInfoParameter. Live content gets a
 * WelmerixLiveTrackingEmitter and other content gets a WelmerixStaticSlot. A missing stream source
 * or missing fields yield a null value rather than an error.
 */
package app.di.feature

import app.asset.PlaybackInfoParameter
import app.asset.resolver.LiveSlotsTrackingUseCase
import app.media.parameters.AudioInfoParameter
import welmerix.WelmerixLiveTrackingEmitter
import playback2.StreamSource
import process.AssetProcess
import process.AssetProcessCore
import process.result.Process
import app.slot.WelmerixStaticSlot
import app.slot.SlotBase

class LiveSlotsResolver(
    private val liveSlotsTrackingUseCase: LiveSlotsTrackingUseCase,
): AssetProcessCore() {
    override val dependency: AssetProcess.Dependency = SlotDependency

    override suspend fun produce(fetched: Set<Process>): AudioInfoParameter {
        val playbackInfo = fetched.filterIsInstance<PlaybackInfoParameter>().first().value
        val streamSource: StreamSource? = playbackInfo.tvov
        val slots: SlotBase? = if (streamSource == null) {
            null
        } else {
            // live is nullable. Only an explicit true selects the live branch, so null is handled
            // as not live.
            if (playbackInfo.live == true) {
                // A null or blank provider name yields no emitter. Otherwise the name is passed on
                // as pollUrl.
                streamSource.providerName?.takeUnless { it.isBlank() }?.let {
                    WelmerixLiveTrackingEmitter(liveSlotsTrackingUseCase, pollUrl = it, tvov = streamSource)
                }
            } else {
                // Each !! throws when its field is null, and runCatching turns any such exception
                // into null. So one absent title, manifest URL, license URL or mime type drops the
                // static slot entirely.
                kotlin.runCatching {
                    WelmerixStaticSlot(
                        cq = streamSource.title!!,
                        stream = streamSource.manifestUrl!!,
                        dur = streamSource.bitrate.toLong(),
                        cqFallback = streamSource.licenseUrl!!,
                        streamAd = streamSource.mimeType!!
                    )
                }.getOrNull()
            }
        }

        return AudioInfoParameter(
            value = slots
        )
    }
}
