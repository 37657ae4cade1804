/*
 * Builds the chapter timeline view for the player and keeps it in step with playback by collecting
 * three event streams from the player session. Playback data events go to PlaybackDataHandler,
 * which fills the shared chapter list, media item and current chapter index on this object.
 * Position events update the current position and duration. Next, previous and chapter-picked
 * actions seek the player and animate the chapter card along the timeline. All these handlers read
 * and write the same mutable fields, so navigation does nothing until a chapter list has been
 * filled.
 */
package app.chapters2

import android.content.Context
import android.view.View
import androidx.core.view.isVisible
import app.player.view.PlayerViewCreator
import app.playback.model.PlaybackAsset
import app.presentation.UiHelpers
import app.ui.layout.ViewComponent
import chapters.ChapterList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import media.chapter.Chapter
import media.playback.events.EventCache
import media.playback.events.PlaybackDataEvent
import media.playback.events.PlayerEvent
import media.playback.events.VideoPlayer
import no.amedia.direktesport.R
import no.tv2.android.player.tv.ui.creator.features.chapters.TvPlayerTimelineChaptersView
import app.player.events2.PlayerEvent as UserEvent
import no.tv2.android.player.base.events.ChapterSelectedEvent
import player.ui3.PlayerUiSession
import java.util.concurrent.TimeUnit
import kotlin.time.Duration.Companion.milliseconds

class ChapterContainerCreator(
    val uiHelpers: UiHelpers
) : ViewComponent() {

    private val containerKey = ContainerKey()

    /**
     * Creates the view once and starts its collectors in the session state scope; those collectors
     * keep updating the returned view for as long as that scope runs.
     */
    override fun build(context: Context, components: Set<PlayerViewCreator<out View>>, uiSession: PlayerUiSession): View {
        val chaptersTimelineView = TvPlayerTimelineChaptersView(context, uiHelpers.imageConfig())
        chaptersTimelineView.tag = R.id.player_ignore_visibility_changes

        val player = uiSession.playerSession
        uiSession.state.launch {
            launch {
                // Every data event is handled in a new child coroutine, so this collector keeps
                // receiving events; the previous handler is cancelled first.
                var dataJob: Job? = null
                player.events.playbackEvents.collect { event ->
                    dataJob?.cancel()
                    // Passing this collector's coroutine as the scope makes each handler its
                    // child, so cancelling a handler also stops the chapter flow it launched.
                    dataJob = handlePlaybackDataEvent(this@launch, chaptersTimelineView, event, player.events.eventCache)
                }
            }
            launch {
                player.events.audioEvents.collect { event ->
                    handlePlaybackEvent(event)
                }
            }
            launch {
                player.events.subtitleEvents.collect { action ->
                    handlePlayerUserEvent(player, chaptersTimelineView, action)
                }
            }
        }

        return chaptersTimelineView
    }

    /**
     * Returns the same key instance on every call, named player_chapter_container.
     */
    override val defaultSettings: PlayerViewCreator.NamedItem get() {
        return containerKey
    }

    /**
     * Set by the data handler when the active asset changes; in this class it is read only for the
     * chapter-selected analytics call.
     */
    internal var mediaItem: PlaybackAsset? = null

    internal var currentPositionMs: Long = 0
    /**
     * Zero means no duration is known yet, and showChapter then seeks without moving the chapter
     * card.
     */
    private var currentDurationMs: Long = 0

    /**
     * -1 means no chapter is chosen. It starts there, the data handler resets it to 0 and then to
     * the nearest chapter, and showChapter sets it on every jump.
     */
    internal var currentChapterIndex = -1

    /**
     * Replaced by the data handler; every index in this class points into this list, so it must
     * stay in step with currentChapterIndex.
     */
    internal var chapters = emptyList<Chapter>()

    private fun handlePlaybackDataEvent(
        scope: CoroutineScope,
        chaptersView: TvPlayerTimelineChaptersView,
        event: PlaybackDataEvent,
        playerState: EventCache
    ): Job = scope.launch {
        PlaybackDataHandler(this@ChapterContainerCreator, event, chaptersView, playerState).handle(this)
    }

    /**
     * Only Position events are used. The nearest chapter is found from the position in whole
     * seconds, for example 125400 ms gives 125, and only while no chapter index is set.
     */
    private fun handlePlaybackEvent(event: PlayerEvent) {
        if (event is PlayerEvent.Position) {
            currentPositionMs = event.contentPosition
            currentDurationMs = event.contentDuration
            if (currentChapterIndex == -1) {
                currentChapterIndex = ChapterList.indexOfNearestChapter(
                    chapters,
                    currentPositionMs.milliseconds.inWholeSeconds.toFloat()
                )
            }
        }
    }

    private fun handlePlayerUserEvent(
        player: VideoPlayer,
        chaptersView: TvPlayerTimelineChaptersView,
        action: UserEvent
    ) {
        // If the current chapter starts at 100 s, a position of 85 s jumps back to its start,
        // while 95 s advances to the next chapter. On the last chapter nothing happens, and an
        // index outside the list does nothing.
        if (action is UserEvent.SimpleCustomEvent && action.reference.name == "next_chapter") {
            val positionSeconds = TimeUnit.MILLISECONDS.toSeconds(currentPositionMs)
            chapters.takeIf { it.isNotEmpty() }?.let { list ->
                val index = currentChapterIndex
                if (list.size > index && index > -1) {
                    // Still more than ten seconds before the current chapter: jump to its start.
                    if (positionSeconds < list[index].timeBegin - 10) {
                        showChapter(player, chaptersView, index)
                    } else if (index < list.lastIndex) {
                        showChapter(player, chaptersView, index + 1)
                    }
                }
            }
        } else if (action is UserEvent.SimpleCustomEvent && action.reference.name == "previous_chapter") {
            // If the current chapter starts at 100 s, a position of 115 s restarts it, while 105 s
            // moves to the previous one; on the first chapter nothing happens.
            val positionSeconds = TimeUnit.MILLISECONDS.toSeconds(currentPositionMs)
            chapters.takeIf { it.isNotEmpty() }?.let { list ->
                val index = currentChapterIndex
                if (list.size > index && index > -1) {
                    // More than ten seconds into the current chapter: restart it instead of going back.
                    if (positionSeconds > list[index].timeBegin + 10) {
                        showChapter(player, chaptersView, index)
                    } else if (index > 0) {
                        showChapter(player, chaptersView, index - 1)
                    }
                }
            }
        } else if (action is ChapterSelectedEvent) {
            // Matches the picked card by chapter id; no match gives -1 and is ignored.
            val index = chapters.indexOfFirst { it.id == action.chapterCard.getChapterIdAsLong() }
            if (index >= 0) {
                showChapter(player, chaptersView, index)
            }
        }
    }

    /**
     * Show and animate transition to the chapter at the given index.
     *
     * @param player the player to be able to seek to a new position.
     * @param chaptersView the management view for the chapter settings.
     * @param index the index of the chapter to display.
     */
    private fun showChapter(
        player: VideoPlayer,
        chaptersView: TvPlayerTimelineChaptersView,
        index: Int
    ) {
        // The index is stored before seeking, so later next or previous actions count from this
        // chapter.
        currentChapterIndex = index
        val chapter = chapters[index].also { chapter ->
            player.seekTo(chapter.timeBegin.toInt())
            chaptersView.setChapter(chapter)
        }

        // Analytics are logged only once a media item has been set.
        mediaItem?.let { mediaItem ->
            uiHelpers.analyticsController.logChapterSelected(mediaItem.title, mediaItem.id)
        }

        if (currentDurationMs > 0) {
            val durationSeconds = TimeUnit.MILLISECONDS.toSeconds(currentDurationMs)
            // Gives the chapter start as a share of the duration, both in seconds: a start of 300
            // s in a 600000 ms item gives 0.5.
            val timelineValue = chapter.timeBegin / durationSeconds.toFloat()

            chaptersView.holder?.apply {
                // The card is shown fully transparent and fades in through the animator below.
                container.isVisible = true
                container.alpha = 0f

                // Before the first layout pass the container has no width, so it is measured here
                // to get a width for centring.
                if (container.width == 0) {
                    container.measure(
                        View.MeasureSpec.UNSPECIFIED,
                        View.MeasureSpec.UNSPECIFIED
                    )
                }

                // Calculate the translation of the chapter image.
                val width = chaptersView.width - chaptersView.paddingStart - chaptersView.paddingEnd
                val min = chaptersView.paddingLeft.toFloat()
                val containerWidth = if (container.width == 0) container.measuredWidth else container.width
                val max = min + width - containerWidth
                // Centres the card over the chapter's place on the timeline and clamps it within
                // the padding. With width 1000, no padding and a card 200 wide, 0.5 gives 400,
                // while 0.05 gives -50 and is clamped to 0.
                var translation = width * timelineValue + min - containerWidth / 2f
                if (translation < min) {
                    translation = min
                } else if (translation > max) {
                    translation = max
                }
                container.translationX = translation
                // The card starts at the negative base offset and slides over 500 ms to the large
                // offset when chapterVisible is true, or to the medium offset otherwise.
                container.translationY = -chaptersView.baseOffset

                // Cancelling first keeps an earlier animation from fighting a quick second jump;
                // each frame invalidates the timeline so it redraws along with the card.
                chaptersView.visibilityAnimator?.cancel()
                chaptersView.visibilityAnimator = container.animate()
                    .alpha(1.0f)
                    .setUpdateListener {
                        chaptersView.invalidate()
                    }
                    .translationY(if (chaptersView.chapterVisible) chaptersView.largeOffset else chaptersView.mediumOffset)
                    .setDuration(250 * 2L)
                // Removing the pending updater first restarts its 2500 ms delay instead of queuing
                // one per jump.
                container.removeCallbacks(chaptersView.layoutUpdater)
                container.postDelayed(chaptersView.layoutUpdater, 250 * 10L)
            }
        }
    }

    /**
     * Identifies this component through its fixed name.
     */
    class ContainerKey : PlayerViewCreator.NamedItem {
        override val name: String
        get() = "player_chapter_container"
    }
}
