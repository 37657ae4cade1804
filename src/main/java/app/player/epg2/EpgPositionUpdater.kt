/*
 * Records the timeline window start time as the feature's last EPG time.
 */
package app.player.epg2

import media.playback.events.PlayerEvent

internal fun PlayerEpgFeature.updateEpgPosition(event: PlayerEvent.VideoTimelineChanged) {
        val timestamp = event.windowStartTimeMs
        lastEpgTime = timestamp
    }
