/*
 * Serializable name/value header pair that also serves as a LicenseHeader2 through its overridden
 * properties.
 */
package no.tv2.android.lib.data.sumo.playback.model

import kotlinx.serialization.Serializable
import playback2.LicenseHeader2

@Serializable
public data class LicenseHeader(
    override val value: String,
    override val name: String,
) : LicenseHeader2
