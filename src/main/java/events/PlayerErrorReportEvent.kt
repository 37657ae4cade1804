package events

import app.player.events2.PlayerEvent

/** The viewer asked to report a problem with the playback. */
object PlayerErrorReportEvent : PlayerEvent
