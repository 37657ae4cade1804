/*
 * Builds ContinueWatchingViewModel with a player that reports playing, unmuted and not fullscreen,
 * and a signed-out profile. It then checks the Hide state that prepareHideState gives for a 2640 s
 * episode, with and without an end-credits chapter.
 */
package nextepisode

import app.components2.NextEpisodeUseCase
import app.content5.NextEpisode
import app.coroutines.AppCoroutineDispatchers
import app.factories.SessionProfileRepository
import app.nextup.state.NextUpState
import app.playback.model.DefaultPlaybackAsset
import app.player.api.PlayerApi2
import chapters.ChapterListState
import chapters.StaticChapterList
import core.CoreApplication
import kotlinx.coroutines.flow.flowOf
import media.chapter.Chapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import playback2.DefaultPlaybackInfo
import playback2.PlaybackData
import testing.ConfiguredApp

/** Where the next-episode prompt waits in an episode: at the end credits, or else in its last 20 seconds. */
@RunWith(RobolectricTestRunner::class)
class ContinueWatchingViewModelTest {

    @Test
    fun thePromptWaitsForTheEndCreditsOrTheLastTwentySeconds() {
        val core = (RuntimeEnvironment.getApplication() as CoreApplication).coreComponent
        val player = object : PlayerApi2 {
            override fun observeFullscreen() = flowOf(false)
            override fun isPlaying() = true
            override fun getBufferedPosition() = error("unused")
            override fun isMuted() = false
        }
        val prompt = ContinueWatchingViewModel(core.getUserPreferences(), NextEpisodeUseCase(player,
            SessionProfileRepository(ConfiguredApp.signedOut()), core.getAiService(), null, AppCoroutineDispatchers()))
        val next = NextEpisode(1102, offline = false, expired = false)
        val episode = PlaybackData(DefaultPlaybackAsset(id = 1101), DefaultPlaybackInfo())

        // Without chapters the prompt waits from 2640 - 20 = 2620 with a 20 s counter.
        assertEquals(NextUpState.Hide(next, counterDuration = 20, minimumStartFrom = 2620, assetDuration = 2640),
            prompt.prepareHideState(next, episode, 2640))

        // The credits reach the view model through PlaybackData.extra as a ChapterListState
        // holding one chapter titled END_CREDITS.
        val credits = ChapterListState().apply {
            setChapters(StaticChapterList(listOf(Chapter(1, 2580f, 2640f, true, "END_CREDITS", null, null))))
        }
        // The wait moves to the credits' begin, 2580, and the counter drops to 10 even though the
        // credits run 60 s, so the counter is not the time left.
        assertEquals(NextUpState.Hide(next, counterDuration = 10, minimumStartFrom = 2580, assetDuration = 2640),
            prompt.prepareHideState(next, episode.copy(extra = listOf(credits)), 2640))
    }
}
