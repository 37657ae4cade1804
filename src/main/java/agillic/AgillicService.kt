package agillic

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The push registration API: registers a device's push token for a recipient (the active
 * profile), and removes it again. A null token or recipient is left out of the request.
 */
interface AgillicService {

    @FormUrlEncoded
    @POST("push/register")
    suspend fun register(
        @Field("recipientId") recipientId: String,
        @Field("token") token: String?,
        @Field("deviceId") deviceId: String,
        @Field("appId") appId: String,
        @Field("appVersion") appVersion: String,
        @Field("deviceModel") deviceModel: String,
        @Field("deviceOsVersion") deviceOsVersion: String,
    )

    @FormUrlEncoded
    @POST("push/unregister")
    suspend fun unregister(
        @Field("recipientId") recipientId: String?,
        @Field("token") token: String?,
        @Field("deviceId") deviceId: String,
        @Field("appId") appId: String,
        @Field("appVersion") appVersion: String,
        @Field("deviceModel") deviceModel: String,
        @Field("deviceOsVersion") deviceOsVersion: String,
    )
}
