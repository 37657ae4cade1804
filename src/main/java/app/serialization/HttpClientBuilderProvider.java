/*
 * Produces a fresh OkHttpClient.Builder with the injected logging interceptor already added as a
 * network interceptor. The builder is returned unbuilt, so whoever receives it can still add
 * settings before calling build.
 */
package app.serialization;

import androidx.fragment.app.c1_2;

import di.Factory;

import javax.inject.Provider;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import util.BundleUtils;

public final class HttpClientBuilderProvider implements Factory {
    public final Provider<HttpLoggingInterceptor> interceptorProvider;
    public final c1_2 module;

    public HttpClientBuilderProvider(c1_2 module, Provider<HttpLoggingInterceptor> provider) {
        this.module = module;
        this.interceptorProvider = provider;
    }

    @Override // di.Factory
    public Object get() {
        c1_2 module = this.module;
        HttpLoggingInterceptor loggingInterceptor = this.interceptorProvider.get();
        Objects.requireNonNull(module);
        Intrinsics.checkNotNullParameter(loggingInterceptor, "loggingInterceptor");
        // As a network interceptor, the logger sees each request as sent on the wire, including
        // redirects and headers OkHttp adds. It is not called for responses served from cache.
        OkHttpClient.Builder addNetworkInterceptor = new OkHttpClient.Builder().addNetworkInterceptor(loggingInterceptor);
        BundleUtils.checkNotNullFromProvides(addNetworkInterceptor);
        return addNetworkInterceptor;
    }
}
