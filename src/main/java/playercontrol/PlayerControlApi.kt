/*
 * Retrofit declarations for two partner lookups, each a suspending GET that fills one path segment
 * from its argument.
 */
package playercontrol

import amedia.AmediaAffiliationApi
import amedia.AmediaEditorApi
import retrofit2.http.GET
import retrofit2.http.Path

/** The partner publication API behind [amedia.AmediaService]. */
interface PlayerControlApi {

    /**
     * Retrofit URL-encodes the userId before putting it into the path.
     */
    @GET("partner/affiliations/{userId}")
    suspend fun getAffiliation(@Path("userId") userId: String): AmediaAffiliationApi

    @GET("partner/editors/{siteDomain}")
    suspend fun getEditor(@Path("siteDomain") siteDomain: String): AmediaEditorApi
}
