package network2

import app.libraries.BaseView
import app.network.cookies.ClearableCookieJar
import okhttp3.Cache
import okhttp3.OkHttpClient
import kotlinx.serialization.json.Json
import retrofit2.Retrofit
import serialization2.Codec

/**
 * NetworkModule.initialize registers an instance in LibraryManager under
 * NetworkComponent::class.java.
 */
interface NetworkComponent : BaseView {

    /**
     * To get json parser.
     */
    fun getJsonParser(): Codec

    /**
     * This is nullable, unlike getJsonParser, so callers must handle a missing Json.
     */
    fun getJson(): Json?

    fun getUrlConfig(): ClearableCookieJar

    fun getHttpCache(): Cache

    /**
     * API to get OkHttpClient Builder with logging.
     *  @return OkHttpClient.Builder returns pre initialized okhttpclient builder.
     */
    fun okHttpBuilderWithLogging(linkHandler: Boolean = false): OkHttpClient.Builder

    /**
     * API to get retrofit builder with logging and json converter.
     * @param client OkHttpClient optional param.
     *
     * @returns Retrofit.Builder to be complemented with baseURL and builded into retrofit client
     */
    fun retrofitBuilderWithJson(client: OkHttpClient? = null): Retrofit.Builder
}
