package debug

import app.libraries.RequestConfigurationContract

/**
 * Extra for [DebugLoggingLibrary]: whether log calls are written to logcat.
 */
data class DebugLoggingConfig(val enabled: Boolean) : RequestConfigurationContract
