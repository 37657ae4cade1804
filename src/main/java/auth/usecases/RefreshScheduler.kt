/*
 * Builds a tick stream that waits out what remains of the background interval since the last
 * refresh, then ticks at the foreground interval.
 */
package auth.usecases

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import app.factory3.Clock
import session2.UserRefreshInterval

class RefreshScheduler(private val clock: Clock) {

    fun refresh(
        lastRefresh: Long,
        refreshInterval: UserRefreshInterval,
        scheduler: Scheduler = Schedulers.io()
    ): Flowable<Long> {
        // Example: background 60000 ms with the last refresh 20000 ms ago gives 40000, so the
        // first tick comes in 40 s; an overdue refresh goes negative.
        val delta = refreshInterval.backgroundInMillis - (System.currentTimeMillis() - lastRefresh)
        return Observable.interval(
            if (delta > 0) {
                delta
            } else {
                // A negative delay is clamped to an immediate first tick.
                0
            },
            refreshInterval.foregroundInMillis,
            TimeUnit.MILLISECONDS,
            scheduler
        )
            .toFlowable(BackpressureStrategy.LATEST)
    }
}
