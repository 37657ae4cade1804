/*
 * Turns remote digit presses into channel changes. Digits build a channel number, and each press
 * restarts a two-second timer. When the timer fires, the channel at that 1-based position in the
 * live channel list is played. onDigit and onCleared share the one pending-timer disposable.
 */
package app.tv.main

import androidx.lifecycle.viewModelScope
import app.factory5.ErrorCallback
import app.factory5.ResultCallback
import app.factories2.PlayerDataLoaderWithHandler
import app.ui.BaseViewModel
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.launch
import live2.LiveControllerContract
import player.settings.ViewBinder
import java.util.concurrent.TimeUnit

class TvKeyEventViewModel(
    private val liveController: LiveControllerContract,
    private val playerLoader: PlayerDataLoaderWithHandler
) : BaseViewModel() {

    /**
     * Digits typed so far; NO_CHANNEL (0) means no number is pending.
     */
    private var channelInput = NO_CHANNEL
    private var disposable: Disposable = EmptyDisposable.INSTANCE

    override fun onCleared() {
        disposable.dispose()
        clearDisposables()
    }

    fun onDigit(digit: Int) {
        // Disposing the previous timer means only the last press within two seconds triggers
        // playback.
        disposable.dispose()
        /*
            Parse integers as 2 digit channel numbers.
         */
        var number = digit
        // Appends to a pending input of 1 to 99: 4 then 2 gives 42, a third digit gives 427, and a
        // fourth starts over with just that digit.
        if (channelInput in 1..99) {
            number = "$channelInput$digit".toInt()
        }
        channelInput = number

        val delayed = io.reactivex.rxjava3.core.Single.just(channelInput)
            .delay(2L, TimeUnit.SECONDS, Schedulers.computation())
        // Plays the number captured at this press rather than the emitted value.
        val onSuccess = { _: Int? -> playChannelByIndex(number) }
        val successCallback = ResultCallback(onSuccess, 5)
        val errorCallback = ErrorCallback(NoOpErrorHandler, 5)
        val observer = ConsumerSingleObserver<Int>(successCallback::accept, errorCallback::accept)
        delayed.subscribe(observer)
        disposable = observer
    }

    private fun playChannelByIndex(channelIndex: Int) {
        viewModelScope.launch {
            val content =
                ViewBinder.awaitFirstOrNull(
                    liveController.state
                ) ?: return@launch
            val numberOfChannels = content.channels.size
            // The index is 1-based: 1 plays the first channel, and 0 or values above the list size
            // are ignored.
            if (channelIndex - 1 < numberOfChannels && channelIndex > 0) {
                playerLoader.resolveAndPlay(content.channels[channelIndex - 1].channel.assetId)
            }
            // The reset happens only after a live state arrived; if that state was null, the
            // launch returned early and the entered number stays.
            channelInput = NO_CHANNEL
        }
    }

    private object NoOpErrorHandler : (Throwable) -> Unit {
        override fun invoke(e: Throwable) {}
    }

    companion object {
        private const val NO_CHANNEL = 0
    }
}
