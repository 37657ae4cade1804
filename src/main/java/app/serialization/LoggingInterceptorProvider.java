/*
 * Builds an OkHttp HttpLoggingInterceptor whose verbosity comes from the injected HttpLogLevel,
 * mapped through toHttpLoggingInterceptorLevel. A new interceptor is made on each get call.
 */
package app.serialization;

import androidx.fragment.app.c1_2;

import app.network.request.HttpLogLevel;

import di.Factory;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.logging.HttpLoggingInterceptor;

public final class LoggingInterceptorProvider implements Factory {
    public final Provider<HttpLogLevel> logLevelProvider;
    public final c1_2 module;

    /**
     * An InstanceFactory holds one fixed instance, so every get reads the same log level.
     */
    public LoggingInterceptorProvider(c1_2 module, InstanceFactory provider) {
        this.module = module;
        this.logLevelProvider = provider;
    }

    @Override // di.Factory
    public Object get() {
        c1_2 module = this.module;
        HttpLogLevel httpNetworkRequest = this.logLevelProvider.get();
        Objects.requireNonNull(module);
        Intrinsics.checkNotNullParameter(httpNetworkRequest, "logLevel");
        // A new HttpLoggingInterceptor logs nothing until its level is raised from NONE, which the
        // next line does.
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.level(httpNetworkRequest.toHttpLoggingInterceptorLevel());
        return httpLoggingInterceptor;
    }
}
