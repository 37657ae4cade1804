/*
 * Lists the action kinds a call to action can trigger; they are parcelled by name.
 */
package app.content5

enum class PlaybackAction {
    PURCHASE, LOGIN, EXTERNAL_APP_OPEN, EXTERNAL_APP_PLAY, ACTIVATE_DISNEY
}
