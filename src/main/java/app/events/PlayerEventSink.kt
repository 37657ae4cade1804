package app.events

import com.google.android.exoplayer2.analytics.PlaybackStatsListener

/**
 * The listener that gathers one session's playback statistics (bitrate, bytes loaded, dropped
 * frames) from the player's analytics events. Only the current session is kept, without history.
 */
@Suppress("FunctionName")
fun PlayerEventSink(): PlaybackStatsListener = PlaybackStatsListener(false, null)
