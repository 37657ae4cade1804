package no.tv2.android.player.base.events

import app.player.events2.PlayerEvent

/**
 * The chapter list moved its focus to the chapter with [chapterId] (0 when the card has none).
 */
data class ChapterFocusedEvent(val chapterId: Long) : PlayerEvent
