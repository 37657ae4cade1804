/*
 * Carries a license timeout in milliseconds as a Process keyed by its companion Key.
 */
package app.asset

import process.result.Process

data class DynamicLicenseParameter(
    val licenseTimeout: Long = 480_000L // 8 minutes
) : Process {

    override fun isCancelled(): Boolean = false

    override val key = Key

    companion object Key : Process.ProcessKey
}
