/*
 * Posts the ProgressApi body to resume/progress; the Completable reports only success or failure.
 */
package no.tv2.android.lib.data.sumo.base

import no.tv2.android.lib.data.sumo.base.data.ProgressApi
import retrofit2.http.Body
import retrofit2.http.POST
import io.reactivex.rxjava3.core.Completable

interface PlayerEventsApi {

    @POST("resume/progress")
    fun setProgress(@Body progress: ProgressApi): Completable

}
