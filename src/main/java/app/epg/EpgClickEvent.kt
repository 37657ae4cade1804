/*
 * Player event for a guide click: channel, optional program, current flag.
 */
package app.epg

import app.dependency2.Program
import app.player.events2.PlayerEvent

data class EpgClickEvent(
    @JvmField
    val channelId: Long,
    @JvmField
    val program: Program?,
    @JvmField
    val isCurrentProgram: Boolean,
) : PlayerEvent
