package live2

import kotlinx.coroutines.rx3.await
import androidx.window.layout.d_2
import java.util.concurrent.CancellationException
import logging.Logger2
import no.tv2.android.lib.data.sumo.Epg
import no.tv2.android.lib.data.sumo.base.ContentService
import no.tv2.android.lib.data.sumo.retryOnRetrofitNetworkError
import live2.LiveController as ImplLiveController

/** Fetches one day of EPG from the remote service and stores it in the controller's EPG cache. */
class RemoteEpgDayLoader(
    private val controller: ImplLiveController,
    private val dayIndex: Int,
) {
    /**
     * Returns null when the fetch fails for any reason other than cancellation, after logging the
     * error.
     */
    suspend fun load(): Epg? {
        // Cancellation is passed on; any other failure is kept in the result.
        val result: Result<Epg?> = try {
            Result.success(
                retryOnRetrofitNetworkError {
                    val s: ContentService = controller.contentService
                    s.getEpg(dayIndex).await()
                }
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        result.onFailure { exception: Throwable ->
            Logger2.tag("LiveController")
            Logger2.e(exception)
        }
        val epg: Epg? = result.getOrNull()
        // Days map to cache slots from zero, so day index 1 fills slot 0. A failed fetch, a null
        // EPG or a missing cache leaves the cache as it was.
        if (epg != null) controller.epgCache?.set(dayIndex - 1, epg)
        return epg
    }
}
