/*
 * Looks up the SumoComponent library from the SDK session once, during construction.
 */
package app.playback3

import app.data.SdkLibraryAccess
import app.sumo.SumoComponent

class SessionServiceHolder(
    session: SdkLibraryAccess,
) {
    val service: SumoComponent = session.findLibrary(SumoComponent::class.java)
}
