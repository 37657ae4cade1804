/*
 * Creates the Retrofit-backed Auth0Api client. get() pulls the config, a Retrofit builder and an
 * OkHttp client from their providers, points the builder at the config URL with that client, and
 * asks Retrofit for an Auth0Api implementation. The TvLibraryUtils field is only null-checked and
 * not otherwise used.
 */
package app.di.auth;

import app.glide.TvLibraryUtils;
import auth.Auth0Config;
import auth0.Auth0Api;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class Auth0DataApiFactory implements Factory {

    public final TvLibraryUtils appComponent;
    public final Provider<Auth0Config> configProvider;
    public final Provider<Retrofit.Builder> retrofitBuilderProvider;
    public final Provider<OkHttpClient> okHttpClientProvider;

    public Auth0DataApiFactory(TvLibraryUtils tvLibraryUtils, Provider contextProvider, RetrofitBuilderProvider retrofitBuilderProvider, OkHttpClientFactory okHttpClientProvider) {
        this.appComponent = tvLibraryUtils;
        this.configProvider = contextProvider;
        this.retrofitBuilderProvider = retrofitBuilderProvider;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    @Override
    public Object get() {
        TvLibraryUtils tvLibraryUtils = this.appComponent;
        Auth0Config auth0Config = this.configProvider.get();
        Retrofit.Builder retrofitBuilder = this.retrofitBuilderProvider.get();
        OkHttpClient okHttpClient = this.okHttpClientProvider.get();
        tvLibraryUtils.getClass();
        Intrinsics.checkNotNullParameter(auth0Config, "auth0Config");
        Intrinsics.checkNotNullParameter(retrofitBuilder, "retrofitBuilder");
        Intrinsics.checkNotNullParameter(okHttpClient, "okHttpClient");
        retrofitBuilder.client(okHttpClient);
        retrofitBuilder.baseUrl(auth0Config.getUrl());
        Object create = retrofitBuilder.build().create(Auth0Api.class);
        Intrinsics.checkNotNullExpressionValue(create, "retrofitBuilder.client(o…Auth0DataApi::class.java)");
        // The cast matches the interface class passed to create() above.
        return (Auth0Api) create;
    }
}
