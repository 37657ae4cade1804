/*
 * Profile tracking events as TrackingEvent values, each with an event name plus optional action,
 * category and label key. Only SELECTOR_SHOWN sets action and category; the others keep empty
 * defaults and a null label key.
 */
package profiles

import app.analytics.events.TrackingEvent

enum class ProfileAnalyticsEvent (override val event: String, val action: String = "", val category: String = "", val labelKey: String? = null) :
    TrackingEvent {
    SELECTOR_SHOWN("profiles_profile_selector_displayed", action = "Profiles", category = "Profile Selector Displayed"),
    NEW_PROFILE_ADD("profiles_add_new_profile"),
    NEW_PROFILE_ABORTED("profiles_add_new_profile_aborted"),
    NEW_PROFILE_CREATED("profiles_profile_created"),
    DELETE_PROFILE("profiles_delete_profile"),
    SELECT_PROFILE("profiles_select_profile"),
    UPDATE_PROFILE("profile_update")
}
