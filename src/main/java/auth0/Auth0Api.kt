/*
 * Declares the Retrofit calls to the Auth0 server for device-code login, token exchanges, redirect
 * probing and sign-out. Relative paths resolve against the builder's base URL. Each call returns a
 * Response, so a failing HTTP status comes back as a value to check instead of as an exception.
 */
package auth0

import no.tv2.android.lib.internal.auth0.dto.AccessTokenResponse
import no.tv2.android.lib.internal.auth0.dto.DeviceCodeResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface Auth0Api {

    /**
     * Only the status and headers come back; the body is discarded as Void.
     */
    @GET("authorize")
    suspend fun authorize(
        @Query("response_type") responseType: String,
        @Query("connection") connection: String,
        @Query("redirect_uri") redirectUri: String,
        @Query("scope") scope: String,
        @Query("client_id") clientId: String,
    ): Response<Void>

    /**
     * Exchanges a device code for tokens; three calls share oauth/token and differ by the grant
     * type the caller passes.
     */
    @FormUrlEncoded
    @POST("oauth/token")
    suspend fun requestTokenByDeviceCode(
        @Field("grant_type") grantType: String,
        @Field("device_code") deviceCode: String,
        @Field("client_id") clientId: String,
    ): Response<AccessTokenResponse>

    /**
     * Starts the device login; a null connection is left out of the form.
     */
    @FormUrlEncoded
    @POST("oauth/device/code")
    suspend fun requestDeviceCode(
        @Field("audience") audience: String,
        @Field("scope") scope: String,
        @Field("client_id") clientId: String,
        @Field("connection") connection: String?,
        @Field("preferredPartner") partner: String,
    ): Response<DeviceCodeResponse>

    /**
     * Trades a code from the authorize redirect for tokens; redirect_uri must match the one sent
     * to authorize.
     */
    @FormUrlEncoded
    @POST("oauth/token")
    suspend fun requestTokenByAuthorizationCode(
        @Field("grant_type") grantType: String,
        @Field("code") authorizationCode: String,
        @Field("client_id") clientId: String,
        @Field("redirect_uri") redirectUri: String,
    ): Response<AccessTokenResponse>

    /**
     * The authorization-code exchange of the PKCE login: the verifier proves the caller made the
     * challenge sent with authorize. A null verifier is left out of the form.
     */
    @FormUrlEncoded
    @POST("oauth/token")
    suspend fun getToken(
        @Field("grant_type") grantType: String,
        @Field("code") code: String,
        @Field("client_id") clientId: String,
        @Field("code_verifier") codeVerifier: String?,
    ): Response<AccessTokenResponse>

    /**
     * One step of a redirect chain: the answer's location header tells where [url] leads.
     */
    @GET
    suspend fun fetchRedirect(
        @Url url: String,
    ): Response<Void>

    /**
     * Requests a full sign-out URL given by the caller; only status and headers come back.
     */
    @GET
    suspend fun signOut(
        @Url signingOutUrl: String,
    ): Response<Void>
}
