/*
 * Pairs the app Setup with device flags, which drive AppModuleProvider's configuration choices.
 */
package app.setup

import app.glide.generated.DeviceModelFlags
import app.model.Setup

class SetupConfig(
    val setup: Setup,
    val deviceInfo: DeviceModelFlags,
)
