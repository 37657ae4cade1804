package di.chat

import app.player2.PlaybackSource

/**
 * Told the playback progress each time the tracker reports it.
 */
typealias ProgressCallback = (PlaybackSource) -> Unit
