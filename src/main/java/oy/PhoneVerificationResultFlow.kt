/*
 * Narrows a stream of kids-profile confirmation events to PhoneVerifyEvent instances whose result
 * is not Denied, forwarding them unchanged. Filtering happens inside collect, so no work runs
 * until someone collects.
 */
package oy

import app.auth.ui.PhoneVerifyEvent
import events.KidsProfileConfirmationEventType
import events.ProfileResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PhoneVerificationResultFlow(private val upstream: Flow<KidsProfileConfirmationEventType>) :
    Flow<KidsProfileConfirmationEventType> {

    override suspend fun collect(collector: FlowCollector<KidsProfileConfirmationEventType>) {
        upstream.collect(PhoneVerificationResultFilter(collector))
    }

    class PhoneVerificationResultFilter(private val collector: FlowCollector<KidsProfileConfirmationEventType>) :
        FlowCollector<KidsProfileConfirmationEventType> {

        override suspend fun emit(value: KidsProfileConfirmationEventType) {
            // Events of any other type, parental ones included, are skipped quietly instead of
            // failing the cast.
            val phoneVerifyEvent = value as? PhoneVerifyEvent ?: return
            // Only Denied is removed; every other result, Allowed included, passes on as the
            // original event object.
            if (phoneVerifyEvent.result != ProfileResult.Denied) {
                collector.emit(value)
            }
        }
    }
}
