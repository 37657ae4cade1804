/*
 * Declares ManualOption as a memberless singleton implementing PlaybackOption.
 */
package player.subtitles

import player.config.PlaybackOption

object ManualOption : PlaybackOption
