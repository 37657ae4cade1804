package spons

import no.tv2.sumo.data.spons.dto.SponsApi
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Url

/**
 * The sponsor-poster server: the posters shown before, during and after a content, and the
 * impression pings sent when one is shown.
 */
interface SponsService {

    @GET("spons/{contentId}")
    suspend fun getSpons(@Path("contentId") contentId: String): SponsApi

    /** Calls the poster's impression URL; the answer is not read. */
    @GET
    suspend fun trackSpons(@Url impressionUrl: String)
}
