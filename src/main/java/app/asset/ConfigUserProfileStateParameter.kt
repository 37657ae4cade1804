/*
 * Wraps a ConfigUserProfileState as a Process keyed by its companion Key; isCancelled returns
 * true.
 */
package app.asset

import app.user.state.ConfigUserProfileState
import process.result.Process

data class ConfigUserProfileStateParameter(
    val configAndUserState: ConfigUserProfileState
) : Process {

    override fun isCancelled(): Boolean = true

    override val key = Key

    companion object Key : Process.ProcessKey
}
