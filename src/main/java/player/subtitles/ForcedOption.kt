/*
 * Declares the ForcedOption singleton, a stateless PlaybackOption with no members.
 */
package player.subtitles

import player.config.PlaybackOption

object ForcedOption : PlaybackOption
