/*
 * Both fields have defaults, so JSON without id or name decodes to 0 or null.
 */
package no.tv2.android.lib.data.sumo.base.data

import kotlinx.serialization.Serializable

@Serializable
data class CategoryApi(
        var id: Long = 0,
        var name: String? = null
)
