/*
 * Drives a countdown screen toward a scheduled start and then loads the event for playback. On
 * resume, a loop formats the time left until startTime and publishes it as a Countdown state. When
 * the formatter reports LIVE, the loop ends and a separate job fetches the content and resolves it
 * through the player loader. That job ends in Play on success or Hidden on failure. navigation and
 * startTime are lateinit and must be set before onResume and the first tick.
 */
package app.player.replay

import androidx.lifecycle.viewModelScope
import app.content2.ContentUseCase
import app.factories2.LoadResult
import app.factories2.PlayerDataLoaderWithHandler
import app.presentation.CountdownFormatter
import app.ui.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import navigation3.ContentReference
import navigation3.UpcomingEvent
import no.amedia.direktesport.R
import java.time.OffsetDateTime
import java.util.concurrent.CancellationException
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

class CountdownViewModel(
    private val expirationFormatter: CountdownFormatter,
    private val contentUseCase: ContentUseCase,
    private val playerLoader: PlayerDataLoaderWithHandler,
) : BaseViewModel() {
    lateinit var navigation: UpcomingEvent
    lateinit var startTime: OffsetDateTime
    private var countdownJob: Job? = null
    private var playJob: Job? = null

    val playerState = playerLoader.errorFlow
    val playerFlow = playerLoader.messageFlow

    sealed class UiState {
        object Idle : UiState()
        object Hidden : UiState()
        data class Countdown(
            val title: String,
            val image: String,
            val metadata: String,
            val countdownHeader: String,
            val countdown: String,
        ) : UiState()

        data class Play(val navigation: ContentReference) : UiState()
    }

    private val stateSource = MutableStateFlow<UiState>(UiState.Idle)
    val state = stateSource.asStateFlow()
    /**
     * No reference to the underlying MutableStateFlow is kept, so this flow stays false.
     */
    val visibility = MutableStateFlow(false).asStateFlow()

    override fun onResume() {
        super.onResume()
        // The value is read once here, so a running loop keeps counting toward the start time read
        // at this resume.
        val time = startTime
        // Cancelling any earlier loop keeps two loops from writing state if onResume runs twice
        // without a pause.
        countdownJob?.cancel()
        countdownJob = viewModelScope.launch {
            startCountdownCoroutine(time)
        }
    }

    override fun onPause() {
        super.onPause()
        countdownJob?.cancel()
        countdownJob = null
    }

    override fun onCleared() {
        super.onCleared()
        countdownJob?.cancel()
        countdownJob = null
        playJob?.cancel()
        playJob = null
    }

    private fun notifyStateWithCountdown(countdown: String, isFullDate: Boolean) {
        stateSource.value = UiState.Countdown(
            navigation.title,
            navigation.image,
            navigation.metadata,
            expirationFormatter.textHelper.formatString(
                if (isFullDate) R.string.time_format_starts else R.string.time_format_starts_in
            ),
            countdown,
        )
    }

    /**
     * The job is launched directly in viewModelScope rather than inside the countdown coroutine,
     * so cancelling countdownJob in onPause does not stop loading; only onCleared cancels it.
     */
    private fun play() {
        playJob = viewModelScope.launch {
            playCoroutine()
        }
    }

    private suspend fun startCountdownCoroutine(
        startTime: OffsetDateTime
    ) {
        while (true) {
            val result = expirationFormatter.formatCountdown(startTime)
            notifyStateWithCountdown(
                result.text,
                result.type == CountdownFormatter.CountdownStyle.FULL_DATE
            )
            // The state is published before branching, so LIVE shows its text once before playback
            // starts.
            when (result.type) {
                CountdownFormatter.CountdownStyle.LIVE -> {
                    play()
                    return
                }
                // Ticks every second while minutes and seconds are shown, otherwise every minute.
                CountdownFormatter.CountdownStyle.MINUTES_AND_SECONDS -> {
                    delay(shortTickDelay)
                }
                else -> {
                    delay(longTickDelay)
                }
            }
        }
    }

    private suspend fun playCoroutine() {
        // Any failure other than cancellation while loading the content hides the countdown.
        val content = try {
            contentUseCase.getLegacyContent(navigation.eventId.toString())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            stateSource.value = UiState.Hidden
            return
        }

        val result = playerLoader.resolve(navigation.eventId, content.title, content = content)

        if (result is LoadResult.Success) {
            stateSource.value = UiState.Play(ContentReference.AssetId(navigation.eventId))
        } else {
            // Hands the failed result to the loader's own handler before the countdown is hidden.
            with(playerLoader) { result.handle(null) }
            stateSource.value = UiState.Hidden
        }
    }

    companion object {
        /**
         * 60000 ms for the long tick and 1000 ms for the short one.
         */
        private val longTickDelay = 1.minutes.inWholeMilliseconds
        private val shortTickDelay = 1.seconds.inWholeMilliseconds
    }
}
