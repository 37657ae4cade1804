/*
 * Cast configuration that MediaCastPlayerLibrary.initialize casts its config to; only castAppId is
 * required, and the rest default to false, null or an empty list.
 */
package app.cast2

import app.cast.ui.CastOptionsProvider2
import app.libraries.RequestConfigurationContract
import app.session2.SessionProvider

data class MediaCastExtra(
        val castAppId: String,
        val androidReceiverCompatible: Boolean = false,
        val mediaCastSettingsProvider: CastOptionsProvider2? = null,
        val messageCallbackProviders: List<SessionProvider> = listOf()
) : RequestConfigurationContract
