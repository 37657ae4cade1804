package events

import app.libraries.BaseView
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx3.asFlow

/**
 * The one channel the auth, profile and dialog screens post their results on (logins, profile
 * choices, pin and phone checks, error and terms dialogs) and that the rest of the app observes.
 * Every accessor hands out the same bus, so an event posted under one name reaches every observer.
 * A library API: the session hands it out by class.
 */
class EventApi : BaseView {

    private val bus = Bus()

    fun events(): Bus = bus

    val events: Bus get() = bus

    fun eventBus(): Bus = bus

    val eventBus: Bus get() = bus

    val eventChannel: Bus get() = bus

    val navigationEvents: Bus get() = bus

    fun uiEvents(): Bus = bus

    fun dialogs(): Bus = bus

    fun kidsProfileEvents(): Bus = bus

    /** Hot stream of UI results: observers see only what is posted after they subscribe. */
    class Bus {
        private val subject = PublishSubject.create<KidsProfileConfirmationEventType>().toSerialized()

        fun post(event: KidsProfileConfirmationEventType) = subject.onNext(event)

        fun publish(event: KidsProfileConfirmationEventType) = post(event)

        fun offer(event: KidsProfileConfirmationEventType) = post(event)

        fun send(event: KidsProfileConfirmationEventType) = post(event)

        fun put(event: KidsProfileConfirmationEventType) = post(event)

        fun emit(event: KidsProfileConfirmationEventType) = post(event)

        fun observe(): Observable<KidsProfileConfirmationEventType> = subject.hide()

        fun events(): Observable<KidsProfileConfirmationEventType> = observe()

        fun results(): Observable<KidsProfileConfirmationEventType> = observe()

        fun confirmations(): Observable<KidsProfileConfirmationEventType> = observe()

        /** The same stream as a flow: each collection subscribes anew. */
        fun flow(): Flow<KidsProfileConfirmationEventType> = observe().asFlow()
    }
}
