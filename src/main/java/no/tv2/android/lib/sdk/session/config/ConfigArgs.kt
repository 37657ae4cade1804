/*
 * Serializable department identifiers plus a device name that may be omitted and then takes its
 * default.
 */
package no.tv2.android.lib.sdk.session.config

import kotlinx.serialization.Serializable

@Serializable
data class ConfigArgs(
    val department: String,
    val xDepartment: String,
    val deviceName: String = ""
) {
    companion object
}
