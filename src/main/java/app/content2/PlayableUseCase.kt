/*
 * Asks the playback service whether a content asset can be played on this device.
 * isContentPlayable switches to the injected IO dispatcher, awaits the RxJava result of
 * checkPlayback and returns that Boolean.
 */
package app.content2

import app.coroutines.AppCoroutineDispatchers
import app.session.state.AppInfoProvider
import app.context2.DeviceInfo
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.withContext
import no.tv2.android.lib.data.sumo.playback.PlayService
import no.tv2.android.lib.data.sumo.playback.model.PlayApiRequest

class PlayableUseCase(
    private val playService: PlayService,
    private val deviceInfo: DeviceInfo,
    private val appInfoProvider: AppInfoProvider,
    private val coroutineDispatchers: AppCoroutineDispatchers,
) {

    suspend fun isContentPlayable(
        contentId: Long,
    ): Boolean = withContext(coroutineDispatchers.ioDispatcher) {
        // The request carries deviceInfo's id and name plus appInfoProvider's ads device id.
        playService.checkPlayback(
            assetId = contentId,
            playApiRequest = PlayApiRequest(
                id = deviceInfo.deviceId,
                name = deviceInfo.deviceName,
                adsDeviceId = appInfoProvider.deviceId,
            ),
        ).await()
    }

}
