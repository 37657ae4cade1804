/*
 * Tracks whether a purchase PIN was entered recently by listening to auth UI events between start
 * and stop. Each PurchasePinEnteredEvent replaces the shared ticker with a fresh mark, and
 * isPinRecentlyRequested reads that mark. stop disposes the subscription, so later events no
 * longer extend the window.
 */
package app.controllers

import app.auth.ui.PurchasePinEnteredEvent
import app.component2.ControllerLifecycle
import events.EventApi
import io.reactivex.rxjava3.disposables.Disposable
import kotlin.time.DurationUnit
import kotlin.time.TimeMark
import kotlin.time.toDuration
import timing.ExpiryClock

class AuthUiEventsHandler(private val authUIEventsApi: EventApi) : ControllerLifecycle {

    private var ticker: TimeMark = ExpiryClock().markAfter(0L)
    /**
     * Starts as an already-disposed Disposable, so calling stop before start disposes nothing.
     */
    private var subscription: Disposable = Disposable.disposed()

    companion object {
        // Five minutes, which is 300000 milliseconds, handed to markAfter on each PIN event.
        val cacheDuration: Long = 5.toDuration(DurationUnit.MINUTES).inWholeMilliseconds
    }

    /**
     * True while a purchase PIN was entered less than cacheDuration ago.
     */
    fun isPinRecentlyRequested(): Boolean = ticker.hasNotPassedNow()

    override fun init() {
    }

    override fun start() {
        subscription = authUIEventsApi
            .eventBus()
            .observe()
            .filter { it is PurchasePinEnteredEvent }
            .subscribe { ticker = ExpiryClock().markAfter(cacheDuration) }
    }

    override fun stop() {
        subscription.dispose()
    }
}
