/*
 * Holds two untyped captured values whose meaning depends on the method called. attachContinuation
 * reads them as a context and a block, starts the block and stores a cancellation handle on the
 * emitter. accept reads the second value as a PhoneLoginViewModel and records a failed SMS code
 * check, apply reads them as a store and a transport context to load a batch of events with
 * metadata, and invoke does nothing.
 */
package p5

import app.feature.AnalyticsEvent
import android.database.sqlite.SQLiteDatabase
import no.amedia.direktesport.R
import app.login2.PhoneLoginViewModel
import auth.phone.PhoneVerificationResult
import auth.phone.PhoneVerificationViewState
import rh.g2_2
import kotlinx.coroutines.Dispatchers
import rh.p1_2
import rh.z1_2
import io.reactivex.rxjava3.functions.Consumer

/**
 * Shared callback implementation holding two captured values.
 */
class m_2(val context: Any?, val state: Any?) : c0.a_2, r7.p_2.a_2, Consumer {
    /**
     * Starts the captured block as a standalone coroutine and binds its cancellation to [emitter].
     */
    fun attachContinuation(emitter: jg.f.a_2) {
        val parentContext = context as ah.f
        val block = state as uh.f
        val dispatcher: g2_2 = Dispatchers.Main
        // Dispatchers.Main is combined with the captured context, and the result is merged again
        // through rh.w_2.a before the check for the default dispatcher.
        val newCoroutineContext: ah.f = ah.f.a_2.a(dispatcher, parentContext)
        val start = rh.c0.ATOMIC
        val body = xh.l_2(block, emitter, null)
        val plus: ah.f = rh.w_2.a(ah.g_2.a, newCoroutineContext, true)
        val defaultDispatcher = Dispatchers.Default
        // The default dispatcher Dispatchers.Default is added only when the merged context is not already it
        // and has no element under key ah.e_2.a_2.a.
        val coroutineContext: ah.f = if (plus !== defaultDispatcher && plus.c(ah.e_2.a_2.a) == null) plus.c0(defaultDispatcher) else plus
        // A lazy start builds a p1_2 from the context and body, any other start a z1_2, and
        // start.invoke then receives the body with that coroutine passed twice.
        val coroutine: z1_2 = if (start.isLazy) p1_2(coroutineContext, body) else z1_2(coroutineContext, true)
        start.invoke(body, coroutine, coroutine)
        val cancellable = xh.i_2(coroutine)
        cg.c_2.set(emitter, cg.a_2(cancellable))
    }

    override fun accept(o: Any?) {
        val viewModel = state as PhoneLoginViewModel
        val error = o as Throwable
        // The phone number in the log message comes from the current state and prints as null when
        // there is none.
        val current = viewModel.state.d() as PhoneVerificationViewState?
        l40.a_2.a.f(error, "Failed to verify SMS code for phonenumber: ${current?.phoneNumber}.")
        val tracker = viewModel.analyticsTracker
        if (tracker != null) {
            tracker.trackEvent(AnalyticsEvent.PHONE_VERIFICATION_ERROR)
        }
        val liveState = viewModel.state
        val latest = liveState.d() as PhoneVerificationViewState?
        liveState.k(if (latest != null) latest.copy(result = PhoneVerificationResult.InvalidSmsCode(viewModel.stringProvider.getString(
            R.string.auth_phone_verification_failed_error))) else null)
    }

    /**
     * Loads events for the transport context, tops the batch up with other priorities
     * and attaches the stored metadata to each event.
     */
    override fun apply(o: Any?): Any? {
        val store = context as c0
        val transportContext = state as i5.s_2
        val database = o as SQLiteDatabase
        val events = store.j(database, transportContext, store.e.c())
        // Other priorities fill the room left under store.e.c(): with a limit of 10 and 7 events
        // loaded, the next priority may add up to 3, and the loop stops once remaining reaches 0.
        for (priority in f5.d_2.values()) {
            if (priority != transportContext.d()) {
                val remaining = store.e.c() - events.size
                if (remaining <= 0) {
                    break
                }
                events.addAll(store.j(database, transportContext.e(priority), remaining))
            }
        }
        val hashMap = HashMap<Any?, Any?>()
        // Ids are joined by commas, so ids 4, 9 and 12 give event_id IN (4,9,12), and an empty
        // batch gives event_id IN ().
        val stringBuilder = StringBuilder("event_id IN (")
        for (index in 0 until events.size) {
            stringBuilder.append((events[index] as j_2).b())
            if (index < events.size - 1) {
                stringBuilder.append(',')
            }
        }
        val stringBuilder2 = stringBuilder.append(')')
        c0.l(database.query("event_metadata", arrayOf("event_id", "name", "value"), stringBuilder2.toString(), null, null, null, null), p_2(hashMap, 0))
        val listIterator = events.listIterator()
        while (listIterator.hasNext()) {
            val event = listIterator.next() as j_2
            // Events without metadata stay as they are; the others are replaced in place, keeping
            // their position, by a b_2 with the same id and c() value and a rebuilt value holding
            // each name and value.
            if (!hashMap.containsKey(event.b())) {
                continue
            }
            val builder = event.a().i()
            for (metadata in hashMap[event.b()] as Set<c0.b_2>) {
                builder.a(metadata.a, metadata.b)
            }
            listIterator.set(b_2(event.b(),
                event.c(),
                builder.b()))
        }
        return events
    }

    override operator fun invoke(o: Any?) {
        // No action for this listener event.
    }
}
