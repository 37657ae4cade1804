/*
 * Narrows a stream of kids-profile confirmation events to ParentalVerifyEvent instances whose
 * result is not Denied, forwarding them unchanged. Filtering happens inside collect, so no work
 * runs until someone collects.
 */
package oy

import app.auth.ui.ParentalVerifyEvent
import events.KidsProfileConfirmationEventType
import events.ProfileResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ParentalResultFlow(private val upstream: Flow<KidsProfileConfirmationEventType>) : Flow<KidsProfileConfirmationEventType> {

    override suspend fun collect(collector: FlowCollector<KidsProfileConfirmationEventType>) {
        upstream.collect(ParentalResultFilter(collector))
    }

    class ParentalResultFilter(private val collector: FlowCollector<KidsProfileConfirmationEventType>) :
        FlowCollector<KidsProfileConfirmationEventType> {

        override suspend fun emit(value: KidsProfileConfirmationEventType) {
            // Events of any other type are skipped quietly instead of failing the cast.
            val parentalVerifyEvent = value as? ParentalVerifyEvent ?: return
            // Only Denied is removed; every other result, Allowed included, passes on as the
            // original event object.
            if (parentalVerifyEvent.result != ProfileResult.Denied) {
                collector.emit(value)
            }
        }
    }
}
