package auth.usecases

import java.util.concurrent.TimeUnit
import app.factory3.Clock
import session2.UserRefreshInterval

class RefreshScheduler(private val clock: Clock) {

    fun refresh(
        lastRefresh: Long,
        refreshInterval: UserRefreshInterval,
        scheduler: xf.m_2 = tg.a_2.b
    ): xf.e_2<Long> {
        val delta = refreshInterval.backgroundInMillis - (System.currentTimeMillis() - lastRefresh)
        return xf.i_2.k(
            if (delta > 0) {
                delta
            } else {
                0
            },
            refreshInterval.foregroundInMillis,
            TimeUnit.MILLISECONDS,
            scheduler
        )
            .s(4)
    }
}
