/*
 * Marker type for the player API; it declares nothing beyond what PlayerHost declares.
 */
package app.exoplayer

import media.playback.events.PlayerHost

interface ExoPlayerApi : PlayerHost
