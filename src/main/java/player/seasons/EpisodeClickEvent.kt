/*
 * Player event carrying a clicked episode item and its list position.
 */
package player.seasons

import app.player.events2.PlayerEvent
import app.season.state.ListItem

data class EpisodeClickEvent(val position: Int, val episode: ListItem.EpisodeItem) : PlayerEvent
