/*
 * Builds the player's chapter badge container and keeps chapter navigation in step with playback.
 * build creates a frame layout, wraps it in a ChapterInfoView and starts collectors on the session
 * scope for playback-data, playback and user events. A playback-data event resets the state and
 * starts a job that fills the chapter list from the active asset. Progress and scrubbing events
 * update the position, the current index and the badge. Next/previous buttons and ChapterSelected
 * events go through seek. The handlers share the mutable fields chapters, currentChapterIndex,
 * positionMs and mediaItem.
 */
package player.chapters

import android.content.Context
import android.view.View
import buttons.ButtonAction
import chapterevents.ChapterSelected
import media.chapter.Chapter
import chapters.ChapterList
import chapters.ChapterListState
import app.ui.layout.ViewComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.playback.model.PlaybackAsset
import no.amedia.direktesport.R
import no.tv2.android.lib.player.ui.creator.view.PlayerUISegmentFrameLayout
import media.playback.events.PlaybackDataEvent
import playback.PlaybackEvent
import media.playback.events.VideoPlayer
import app.player.view.PlayerViewCreator
import app.presentation.UiHelpers
import player.ui3.PlayerUiSession
import timing.ChapterTiming
import userevents.PlayerUserEvent
import app.accessibility.PlayerVisibilityCoordinator
import java.util.concurrent.TimeUnit
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Only epgEnabled == true selects the EPG layout; null and false both give the plain one.
 */
class ChapterContainerCreator(private val uiHelpers: UiHelpers, private val epgEnabled: Boolean?) : ViewComponent() {
  private val containerKey: PlayerViewCreator.NamedItem = ContainerKey()
  private var chapterInfoView: ChapterInfoView? = null
  private var chapters: ChapterList? = null
  /**
   * -1 means no chapter is resolved yet: the navigation buttons then do nothing, and scrubbing
   * fills it in only while it is -1.
   */
  private var currentChapterIndex: Int = -1
  private var mediaItem: PlaybackAsset? = null
  /**
   * Last progress position in milliseconds; navigation truncates it to whole seconds.
   */
  private var positionMs: Long = 0
  /**
   * Chapter-loading job for the current asset, cancelled before each new playback-data event so an
   * old asset's chapter flow stops updating the state.
   */
  private var playbackDataJob: Job? = null

  override fun getContainerKey(): PlayerViewCreator.NamedItem {
    return containerKey
  }

  override fun build(context: Context, components: Set<PlayerViewCreator<out View>>, uiSession: PlayerUiSession): View {
    val container = PlayerUISegmentFrameLayout(context)
    val videoPlayer = uiSession.playerSession
    // userEvents is collected in this outer coroutine itself, so the other two collectors need
    // child launches to run alongside it; every handler null-checks chapterInfoView.
    uiSession.coroutineScope.launch {
      launch {
        videoPlayer.playbackDataEvents.collect {
          playbackDataJob?.cancel()
          // Launched in this@launch, so the chapter job is a child of the playback-data collector
          // and is cancelled with it.
          playbackDataJob = handlePlaybackDataEvent(this@launch, it)
        }
      }
      launch { videoPlayer.playbackEvents.collect { handlePlaybackEvent(it) } }
      videoPlayer.userEvents.collect { handlePlayerUserEvent(videoPlayer, it) }
    }
    container.removeAllViews()
    PlayerVisibilityCoordinator.setTagRecursively(R.id.player_ignore_visibility_changes, container)
    // The view inflates its layout lazily on the first showChapter, into the container emptied
    // just above.
    chapterInfoView = ChapterInfoView(container, epgEnabled == true)
    return container
  }

  class ContainerKey : PlayerViewCreator.NamedItem {
    override val name: String
        get() = "player_chapter_container"
  }

  /**
   * Updates the badge and recomputes the index from the chapter's start (timeBeginMs 90500 gives
   * second 90), then logs the selection against the current asset if one is known.
   */
  fun seek(chapter: Chapter, videoPlayer: VideoPlayer) {
    videoPlayer.seekTo(chapter.timeBegin.toInt())
    chapterInfoView?.showChapter(chapter)
    chapters?.let { currentChapterIndex = it.findChapterIndex(chapter.timeBeginMs.toDuration(DurationUnit.MILLISECONDS).inWholeSeconds) }
    mediaItem?.let {
      val id = it.id
      uiHelpers.analyticsController.logChapterSelected(it.title, id)
    }
  }

  private fun handlePlaybackEvent(event: PlaybackEvent) {
    if (event is PlaybackEvent.Progress) {
      val view = chapterInfoView
      if (view != null) {
        // The badge divides the chapter start by this duration to place itself on the seek bar.
        view.durationMs = event.duration
      }
      positionMs = event.position
      if (view != null) {
        val currentTimeMillis = System.currentTimeMillis()
        val shownAt = view.shownAt
        // Hide the badge once it has been visible for at least three seconds
        if (shownAt != null && (currentTimeMillis - shownAt.time) / 1000 >= 3L) {
          // Integer division means 2999 ms counts as 2 s and 3200 ms as 3 s; removing first keeps
          // at most one hideRunnable queued.
          view.badgeContainer.removeCallbacks(view.hideRunnable)
          view.badgeContainer.post(view.hideRunnable)
        }
      }
      // Re-resolved on every progress tick so the index follows normal playback.
      chapters?.let { currentChapterIndex = it.findChapterIndex(positionMs.toDuration(DurationUnit.MILLISECONDS).inWholeSeconds) }
    } else if (event is PlaybackEvent.Scrubbing) {
      var chapter: Chapter? = null
      val list = chapters
      if (list != null) {
        val items = list.enabledChapters
        val position = event.position
        if (!items.isEmpty()) {
          // Last chapter that starts at or before the scrubbed position
          val seconds = (position.toFloat() + ChapterTiming.offsetMs) / 1000
          // Each match overwrites chapter, so the last one wins on a list ordered by start. With
          // starts 0, 60 and 120 and 75 s (before offset), chapter 60 is picked; if none matches,
          // the badge is left unchanged.
          for (item in items) {
            if (item.timeBegin <= seconds) {
              chapter = item
            }
          }
        }
      }
      if (chapter != null) {
        chapterInfoView?.showChapter(chapter)
      }
      // Once progress has set an index, scrubbing leaves it alone.
      if (currentChapterIndex == -1) {
        chapters?.let { currentChapterIndex = it.findChapterIndex(event.position.toDuration(DurationUnit.MILLISECONDS).inWholeSeconds) }
      }
    }
  }

  private fun handlePlayerUserEvent(videoPlayer: VideoPlayer, event: PlayerUserEvent) {
    if (event is PlayerUserEvent.ButtonClicked && event.button.action == ButtonAction.NextChapter) {
      val list = chapters
      if (list != null) {
        val items = list.enabledChapters
        val index = currentChapterIndex
        val seconds = TimeUnit.MILLISECONDS.toSeconds(positionMs)
        // An index of -1 or one beyond the enabled list skips seeking, but the badge is still
        // shown below.
        if (items.size > index && index >= 0) {
          // Still more than ten seconds before the current chapter: jump to its start, else to the next chapter
          if (seconds < items[index].timeBegin - 10L) {
            seek(items[index], videoPlayer)
          } else if (index < items.lastIndex) {
            seek(items[index + 1], videoPlayer)
          }
        }
      }
      chapterInfoView?.show()
    } else if (event is PlayerUserEvent.ButtonClicked && event.button.action == ButtonAction.PreviousChapter) {
      val list = chapters
      if (list != null) {
        val items = list.enabledChapters
        val index = currentChapterIndex
        val seconds = TimeUnit.MILLISECONDS.toSeconds(positionMs)
        if (items.size > index && index >= 0) {
          // More than ten seconds into the current chapter: restart it, else go to the previous chapter
          if (seconds > items[index].timeBegin + 10L) {
            seek(items[index], videoPlayer)
          } else if (index > 0) {
            seek(items[index - 1], videoPlayer)
          }
        }
      }
      chapterInfoView?.show()
    } else if (event is ChapterSelected) {
      val chapterId = event.chapterId
      val list = chapters
      if (list != null) {
        // Only enabled chapters are searched; an unknown id is ignored.
        val chapter = list.enabledChapters.firstOrNull { it.id == chapterId }
        if (chapter != null) {
          seek(chapter, videoPlayer)
        }
      }
    }
  }

  /**
   * Resets the state so handlers see no chapters for the new asset until its list arrives; the
   * index starts at 0, not -1. The asset duration is in seconds, so 3600 becomes 3600000 ms for
   * the view.
   */
  private fun handlePlaybackDataEvent(coroutineScope: CoroutineScope, playbackDataEvent: PlaybackDataEvent): Job = coroutineScope.launch {
    currentChapterIndex = 0
    positionMs = 0
    chapters = null

    withContext(Dispatchers.Main) {
        mediaItem = playbackDataEvent.currentActive?.asset
        playbackDataEvent.currentActive?.asset?.duration?.let { duration ->
            chapterInfoView?.durationMs = duration.toDuration(DurationUnit.SECONDS).inWholeMilliseconds
        }
    }

    // singleOrNull yields null for zero or several ChapterListState entries, so no flow is
    // collected and chapters stays null.
    playbackDataEvent.currentActive
      ?.extra
      ?.filterIsInstance<ChapterListState>()
      ?.singleOrNull()
      ?.chapters
      ?.onEach { chapterList ->
        withContext(Dispatchers.Main) {
          // On the main thread each emission replaces the list, preloads its pictures and
          // re-resolves the index from the current position.
          chapters = chapterList
          chapterInfoView?.apply {
            chapterList.enabledChapters
              .mapNotNull { it.picture }
              .forEach { imageLoader.downloadImage(it) }
          }
          chapters?.let {
            currentChapterIndex = it.findChapterIndex(positionMs.toDuration(DurationUnit.MILLISECONDS).inWholeSeconds)
          }
        }
      }
      ?.launchIn(this)
  }
}
