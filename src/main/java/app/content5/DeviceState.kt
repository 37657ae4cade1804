/*
 * Derives device flags from the setup and the device model.
 */
package app.content5

import app.glide.generated.DeviceModelFlags
import app.model.Setup

class DeviceState(val setup: Setup, val deviceInfo: DeviceModelFlags) {
  /**
   * True for TV or automotive devices.
   */
  val isWideScreen = deviceInfo.deviceInfo.isTv || deviceInfo.deviceInfo.isAutomotive
  /**
   * Recomputed on each read, unlike the other flags, which are fixed at construction.
   */
  val isEligible get() = !setup.isMygame() && !deviceInfo.deviceInfo.isTv && !setup.isDirektesport()
  val isConstrained = deviceInfo.isOperatorBox || deviceInfo.isPartnerBox
  val setupIncomplete = !setup.isMygame()
}
