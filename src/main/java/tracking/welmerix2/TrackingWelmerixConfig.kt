/*
 * Groups site, app name, ct values and debug flag into one request configuration.
 */
package tracking.welmerix2

import app.libraries.RequestConfigurationContract

data class TrackingWelmerixConfig(
    val site: WelmerixSite,
    val welmerixAppName: WelmerixAppName,
    val ctValues: WelmerixCt,
    val debug: Boolean
) : RequestConfigurationContract
