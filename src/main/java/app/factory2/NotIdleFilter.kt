/*
 * Keeps every state but Idle, which toMainState refuses to map.
 */
package app.factory2

import app.config.ConfigResult

object NotIdleFilter : (ConfigResult) -> Boolean {
    override fun invoke(configState: ConfigResult): Boolean {
        return configState != ConfigResult.Idle
    }

}
