package app.defaults

import player.config.MediaSource

/** The source a player listens to when nothing more specific, such as a cast session, feeds it. */
object DefaultMediaSource : MediaSource
