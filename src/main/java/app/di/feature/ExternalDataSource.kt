package app.di.feature

import playback2.PlaybackData

/**
 * Supplies one extra value for the cast custom data, computed from the playback being cast.
 */
typealias ExternalDataSource = (playbackData: PlaybackData) -> Any?
