/*
 * Screen names reported for the profile picker and editor, as TrackingScreen values.
 */
package profiles

import app.analytics.events.TrackingScreen

enum class ProfileScreen(override val screen: String) : TrackingScreen {
    PROFILES_PICKER("Sumo - Profile Picker"),
    PROFILES_EDITOR("Sumo - Profile Editor")
}
