/*
 * Builds the OkHttp client. It starts from a default client's builder, adds a logging interceptor,
 * takes the cookie jar from the network component and turns off redirect following. Each get()
 * returns a newly built client.
 */
package app.di.auth;

import app.glide.TvLibraryUtils;
import dagger.internal.Factory;
import java.util.List;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;
import network2.NetworkComponent;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import util.BundleUtils;

public final class OkHttpClientFactory implements Factory {

    public final TvLibraryUtils appComponent;
    public final Provider<NetworkComponent> componentApiProvider;

    public OkHttpClientFactory(TvLibraryUtils tvLibraryUtils, kf.e_2<NetworkComponent> contextProvider) {
        this.appComponent = tvLibraryUtils;
        this.componentApiProvider = contextProvider;
    }

    @Override
    public Object get() {
        TvLibraryUtils tvLibraryUtils = this.appComponent;
        NetworkComponent networkRequestComponents = this.componentApiProvider.get();
        tvLibraryUtils.getClass();
        Intrinsics.checkNotNullParameter(networkRequestComponents, "requestComponentApi");
        OkHttpClient.Builder newBuilder = new OkHttpClient().newBuilder();
        // interceptors() is the builder's live list, so adding to it registers an application
        // interceptor that sees each call once rather than each network hop.
        List<Interceptor> interceptors = newBuilder.interceptors();
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // Only request lines and status codes are logged, so tokens and cookies stay out of the log
        httpLoggingInterceptor.level(HttpLoggingInterceptor.Level.BASIC);
        interceptors.add(httpLoggingInterceptor);
        // With redirects off, a 3xx response reaches the caller as is instead of being followed to
        // its Location.
        newBuilder.cookieJar(networkRequestComponents.getUrlConfig()).followRedirects(false);
        OkHttpClient build = newBuilder.build();
        BundleUtils.validate(build);
        return build;
    }
}
