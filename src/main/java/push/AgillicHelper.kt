/*
 * Sends push registration and unregistration calls for a recipient to AgillicService without
 * blocking the caller, launching each one on the injected coroutine scope. Each call takes the
 * caller's recipient, token and device id. It adds the app id with build suffix and the build
 * version name from Setup, and the device name and OS version from DeviceInfo. Failures are only
 * logged, while cancellation is passed on.
 */
package push

import agillic.AgillicService
import app.context2.DeviceInfo
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.model.Setup
import timber.log.Timber

class AgillicHelper(
    private val agillicService: AgillicService,
    private val setup: Setup,
    private val deviceInfo: DeviceInfo,
    private val scope: CoroutineScope,
) {

    /**
     * Returns as soon as the coroutine is launched, so the caller never sees whether the request
     * succeeded or failed.
     */
    fun register(recipientId: String, token: String?, deviceId: String) {
        Timber.tag(TAG).d("register recipientId: $recipientId, token: $token, deviceId: $deviceId")
        scope.launch {
            try {
                agillicService.register(
                    recipientId = recipientId,
                    token = token,
                    deviceId = deviceId,
                    appId = setup.appIdWithBuildSuffix(),
                    appVersion = setup.buildVersionName,
                    deviceModel = deviceInfo.deviceName,
                    deviceOsVersion = deviceInfo.osVersion,
                )
            } catch (e: CancellationException) {
                // Rethrown so that cancelling the scope still stops the coroutine; without this,
                // the catch-all below would swallow cancellation.
                throw e
            } catch (e: Throwable) {
                Timber.tag(TAG).e(e)
            }
        }
    }

    /**
     * Unlike register, it accepts a null recipientId and passes it through unchanged.
     */
    fun unregister(recipientId: String?, token: String?, deviceId: String) {
        Timber.tag(TAG).d("unregister recipientId: $recipientId, token: $token, deviceId: $deviceId")
        scope.launch {
            try {
                agillicService.unregister(
                    recipientId = recipientId,
                    token = token,
                    deviceId = deviceId,
                    appId = setup.appIdWithBuildSuffix(),
                    appVersion = setup.buildVersionName,
                    deviceModel = deviceInfo.deviceName,
                    deviceOsVersion = deviceInfo.osVersion,
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.tag(TAG).e(e)
            }
        }
    }

    companion object {
        private const val TAG = "AgillicHelper"
    }
}
