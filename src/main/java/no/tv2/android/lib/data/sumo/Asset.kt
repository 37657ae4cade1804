/*
 * Serializable content model that extends BaseContent with an optional show, a category, flags and
 * a category title, each defaulting when absent.
 */
package no.tv2.android.lib.data.sumo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
open class Asset : BaseContent() {

    @SerialName("show")
    var show: Show? = null
    var category: BaseContent? = null
    @SerialName("mobile_verification_required")
    var mobileVerificationRequired: Boolean = false

    @SerialName("category_title")
    var categoryTitle: String = ""
    @SerialName("has_items")
    var hasItems: Boolean = false
}
