/*
 * Immutable request configuration whose update threshold defaults to 5000 unless given.
 */
package tracking

import app.libraries.RequestConfigurationContract

data class TrackingMuxConfig(
    val environmentKey: String,
    val debug: Boolean,
    val streamIdUpdatesThreshold: Long = 5000,
) : RequestConfigurationContract
