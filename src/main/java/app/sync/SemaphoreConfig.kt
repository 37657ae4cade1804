/*
 * Shared semaphore constants: a spin-cycle limit and a per-segment slot count, both obtained
 * through systemProp under kotlinx.coroutines.semaphore keys, plus four named marker objects.
 */
package app.sync

import cast.internal.NullableSerializers
import wh.v_2 as SettingsViewModel

object SemaphoreConfig {
    @JvmField
    val maxSpinCycles = NullableSerializers.systemProp("kotlinx.coroutines.semaphore.maxSpinCycles", 100, 0, 0, 12)
    @JvmField
    val permitMarker = SettingsViewModel("PERMIT")
    @JvmField
    val takenMarker = SettingsViewModel("TAKEN")
    @JvmField
    val brokenMarker = SettingsViewModel("BROKEN")
    @JvmField
    val cancelledMarker = SettingsViewModel("CANCELLED")
    @JvmField
    val segmentSize = NullableSerializers.systemProp("kotlinx.coroutines.semaphore.segmentSize", 16, 0, 0, 12)
}
