/*
 * Player event that asks for the detail screen of an asset id.
 */
package app.epg

import app.player.events2.PlayerEvent

data class EpgOpenProgramDetails(@JvmField val assetId: Long) : PlayerEvent
