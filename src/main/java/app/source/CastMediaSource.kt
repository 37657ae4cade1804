package app.source

import player.config.MediaSource

/** The player events of a cast session, as the source a cast player listens to. */
object CastMediaSource : MediaSource
