package media.playback.events

import app.libraries.Library

/**
 * Declares no members of its own; everything comes from Library.
 */
interface PlayerSession : Library
