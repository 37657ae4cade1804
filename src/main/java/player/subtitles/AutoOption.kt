/*
 * Declares a stateless singleton that can be passed as a PlaybackOption.
 */
package player.subtitles

import player.config.PlaybackOption

object AutoOption : PlaybackOption
