/*
 * Moves two event streams into LiveData holders on the Android main thread: events from the
 * authUIEventsApi bus go to uiEvents, and events from authNavigationEvents go to navigationEvents.
 * handleNavEvent and sendNavEvent push new events into those sources, and onCleared disposes both
 * subscriptions.
 */
package app.auth.ui

import android.os.Parcelable
import app.auth.navigation.AuthNavigationEvent
import app.context2.SingleLiveEvent
import app.di.providers2.CacheHolder
import events.EventApi
import events.KidsProfileConfirmationEventType
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable

class AuthViewModel(
    val authUIEventsApi: EventApi,
    val authNavigationEvents: CacheHolder
) : NavEventViewModel() {
    val uiEvents = SingleLiveEvent<KidsProfileConfirmationEventType>()
    val navigationEvents = SingleLiveEvent<AuthNavigationEvent>()

    var uiEventsSubscription: Disposable
    var navigationSubscription: Disposable

    init {
        // Relay UI and navigation events into their LiveData holders, logging stream errors.
        val uiEventStream = authUIEventsApi.eventBus()
            .observe()
            .observeOn(AndroidSchedulers.mainThread())
        val logger = l40.a_2.a
        // A stream error is logged and ends that subscription, so no later events from that stream
        // reach the LiveData holder.
        val uiEventsObserver = uiEventStream.subscribe(
            { uiEvents.value = it },
            { logger.e(it) }
        )
        uiEventsSubscription = uiEventsObserver

        val navigationStream = authNavigationEvents.events
            .observeOn(AndroidSchedulers.mainThread())
        val navigationObserver = navigationStream.subscribe(
            { navigationEvents.value = it },
            { logger.e(it) }
        )
        navigationSubscription = navigationObserver
    }

    override fun onCleared() {
        // Disposing stops both streams from writing into the holders after the ViewModel is
        // cleared.
        uiEventsSubscription.dispose()
        navigationSubscription.dispose()
    }

    /**
     * Returns navigationEvents, while getNavController returns uiEvents, each cast to
     * SingleLiveEvent<Any>.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getNavHost() = navigationEvents as SingleLiveEvent<Any>

    @Suppress("UNCHECKED_CAST")
    override fun getNavController() = uiEvents as SingleLiveEvent<Any>

    override fun handleNavEvent(event: KidsProfileConfirmationEventType) {
        authUIEventsApi.eventBus().post(event)
    }

    /**
     * Wraps the event and its optional arguments in an AuthNavigationEvent, sent through the same
     * events property that init observes.
     */
    override fun sendNavEvent(event: KidsProfileConfirmationEventType, navArgs: Parcelable?) {
        authNavigationEvents.events.accept(
            AuthNavigationEvent(
                authUIEvent = event,
                data = navArgs
            )
        )
    }
}
