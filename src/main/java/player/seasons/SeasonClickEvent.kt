/*
 * Player event that carries a clicked season and its list position.
 */
package player.seasons

import app.player.events2.PlayerEvent
import app.season.state.SeasonListItem

data class SeasonClickEvent(val position: Int, val season: SeasonListItem.Season) : PlayerEvent
