/*
 * Closed set of config-loading states; Success and ForceUpdate carry ConfigData, while Error's
 * data is nullable and noConnection marks connectivity failure.
 */
package app.config

sealed class ConfigResult {
    object Loading : ConfigResult()
    object Idle : ConfigResult()
    data class Success(val configData: ConfigData) : ConfigResult()
    data class ForceUpdate(val configData: ConfigData) : ConfigResult()
    data class Error(val noConnection: Boolean, val configData: ConfigData?) : ConfigResult()
}
