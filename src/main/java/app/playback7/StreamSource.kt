/*
 * Describes a playable stream by its title and the StreamOrigin it comes from.
 */
package app.playback7

import stream.StreamOrigin

interface StreamSource {
    val title: String
    val source: StreamOrigin
}
