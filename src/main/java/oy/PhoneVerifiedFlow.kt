/*
 * Maps the phone events from a PhoneVerificationResultFlow to booleans, true only when an event's
 * result is Allowed; each collect starts a new upstream collection through a fresh mapper.
 */
package oy

import events.KidsProfileConfirmationEventType
import events.ProfileResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PhoneVerifiedFlow(private val upstream: PhoneVerificationResultFlow) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(PhoneVerifiedMapper(collector))
    }

    class PhoneVerifiedMapper(private val collector: FlowCollector<Boolean>) : FlowCollector<KidsProfileConfirmationEventType> {

        override suspend fun emit(value: KidsProfileConfirmationEventType) {
            // Denied events are already dropped upstream, so false here comes only from results
            // other than Allowed and Denied.
            collector.emit(value.result == ProfileResult.Allowed)
        }
    }
}
