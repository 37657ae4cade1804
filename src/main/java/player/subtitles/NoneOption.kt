/*
 * Declares NoneOption as a class, so each construction makes a new, memberless PlaybackOption.
 */
package player.subtitles

import player.config.PlaybackOption

class NoneOption : PlaybackOption
