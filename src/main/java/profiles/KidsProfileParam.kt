/*
 * Tracking parameter key for the kids profile, as a TrackingParam.
 */
package profiles

import app.analytics.events.TrackingParam

enum class KidsProfileParam(override val param: String) : TrackingParam {
    KIDS_PROFILE("kidsProfile")
}
