package subtitles

import no.tv2.sumo.data.sumoapi.dto.SlidesApi
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The Retrofit API behind [SubtitleService], at the setup's sumoApiBaseUrl (see
 * apis.SubtitleApiFactory).
 */
interface SubtitleApi {
    @GET("slides/{id}")
    suspend fun fetchSlides(@Path("id") id: String): SlidesApi
}
