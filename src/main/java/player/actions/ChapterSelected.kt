package player.actions

/**
 * The viewer picked a chapter in the chapter list; the player seeks to its start.
 */
data class ChapterSelected(val chapterId: Long) : PlayerUserAction()
