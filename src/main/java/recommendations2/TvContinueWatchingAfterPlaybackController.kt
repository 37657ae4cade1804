/*
 * Refreshes continue-watching recommendations for the current session profile whenever a
 * silent-login event arrives, but only on supported devices that are neither Altibox nor box
 * devices. init makes the device check once and starts collecting events in the injected scope.
 * start and stop do nothing, so collection lasts as long as that scope.
 */
package recommendations2

import app.component2.ControllerLifecycle
import app.content5.DeviceState
import app.controllers.SilentLoginStore
import app.factories.SessionProfileRepository
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class TvContinueWatchingAfterPlaybackController(
  private val scope: CoroutineScope,
  private val userProfileStateUseCase: SessionProfileRepository,
  private val recommendationsContinueWatching: ContinueWatchingUpdater,
  private val signalController: Provider<SilentLoginStore>,
  private val featureToggles: DeviceState,
) : ControllerLifecycle {

  override fun init() {
    if (featureToggles.deviceInfo.deviceInfo.isSupported &&
      !featureToggles.deviceInfo.isAltibox &&
      !featureToggles.deviceInfo.isBoxDevice
    ) {
      scope.launch {
        // Refresh continue watching for the current user on every signal event
        signalController.get().silentEvents
          .onEach {
            // Takes only the first profile state for each event, so it does not keep collecting; a
            // null accessInfo skips the update.
            userProfileStateUseCase.sessionProfileStateFlow().first().accessInfo?.let { user ->
              recommendationsContinueWatching.updateContinueWatching(user)
            }
          }
          .launchIn(this)
      }
    }
  }

  override fun start() {}

  override fun stop() {}
}
