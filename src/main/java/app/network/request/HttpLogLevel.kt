package app.network.request

import okhttp3.logging.HttpLoggingInterceptor

/**
 * Logging level for the HTTP interceptor that will be passed to OkHttp
 */
enum class HttpLogLevel {
    NONE, BASIC, HEADERS, FULL;

    fun toHttpLoggingInterceptorLevel(): HttpLoggingInterceptor.Level = when (this) {
        NONE -> HttpLoggingInterceptor.Level.NONE
        BASIC -> HttpLoggingInterceptor.Level.BASIC
        HEADERS -> HttpLoggingInterceptor.Level.HEADERS
        // FULL maps to OkHttp's BODY level, which also logs request and response bodies.
        FULL -> HttpLoggingInterceptor.Level.BODY
    }
}
