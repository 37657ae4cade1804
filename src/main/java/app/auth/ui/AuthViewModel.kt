package app.auth.ui

import android.os.Parcelable
import app.auth.navigation.AuthNavigationEvent
import app.context2.SingleLiveEvent
import app.di.providers2.CacheHolder
import cg.c_2
import events.EventApi
import events.KidsProfileConfirmationEventType
import fg.l_2

/**
 * Relays auth bus events into uiEvents and cached navigation events into navigationEvents for
 * observers.
 */
class AuthViewModel(
    val authUIEventsApi: EventApi,
    val authNavigationEvents: CacheHolder
) : NavEventViewModel() {
    val uiEvents = SingleLiveEvent<KidsProfileConfirmationEventType>()
    val navigationEvents = SingleLiveEvent<AuthNavigationEvent>()

    /**
     * Kept so onCleared can dispose the same observers that receive stream values.
     */
    var uiEventsSubscription: l_2<KidsProfileConfirmationEventType>
    var navigationSubscription: l_2<AuthNavigationEvent>

    init {
        // Relay UI and navigation events into their LiveData holders, logging stream errors.
        val uiEventStream = authUIEventsApi.eventBus()
            .observe()
            .n(yf.a_2.a())
        val logger = l40.a_2.a
        val uiEventsObserver = l_2<KidsProfileConfirmationEventType>(
            { uiEvents.value = it },
            { logger.e(it) }
        )
        uiEventStream.e(uiEventsObserver)
        uiEventsSubscription = uiEventsObserver

        val navigationStream = authNavigationEvents.events
            .n(yf.a_2.a())
        val navigationObserver = l_2<AuthNavigationEvent>(
            { navigationEvents.value = it },
            { logger.e(it) }
        )
        navigationStream.e(navigationObserver)
        navigationSubscription = navigationObserver
    }

    /**
     * Disposes both observers so the streams stop writing into this view model once cleared.
     */
    override fun onCleared() {
        c_2.dispose(uiEventsSubscription)
        c_2.dispose(navigationSubscription)
    }

    override fun getNavHost() = navigationEvents

    override fun getNavController() = uiEvents

    /**
     * The posted event returns through uiEventsSubscription into uiEvents.
     */
    override fun handleNavEvent(event: KidsProfileConfirmationEventType) {
        authUIEventsApi.eventBus().post(event)
    }

    /**
     * The wrapped event reaches navigationEvents via navigationSubscription; navArgs may be null.
     */
    override fun sendNavEvent(event: KidsProfileConfirmationEventType, navArgs: Parcelable?) {
        authNavigationEvents.events.accept(
            AuthNavigationEvent(
                event = event,
                navArgs = navArgs
            )
        )
    }
}
