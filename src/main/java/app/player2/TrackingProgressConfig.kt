/*
 * Carries a single endpoint string as a request configuration.
 */
package app.player2

import app.libraries.RequestConfigurationContract

data class TrackingProgressConfig(
    val endpoint: String
) : RequestConfigurationContract
