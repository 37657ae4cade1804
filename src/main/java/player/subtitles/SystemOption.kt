/*
 * Declares SystemOption as a stateless singleton implementing PlaybackOption, with no members.
 */
package player.subtitles

import player.config.PlaybackOption

object SystemOption : PlaybackOption
