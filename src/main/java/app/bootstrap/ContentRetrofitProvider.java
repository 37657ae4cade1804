/*
 * Produces a Retrofit.Builder for the API providers. It takes the NetworkComponent and the
 * OkHttpClient, obtains a builder bound to that client from retrofitBuilderWithJson, and adds an
 * RxJava 3 call adapter. No base URL is set here, so each consumer must set one before build(), or
 * Retrofit throws.
 */
package app.bootstrap;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

import network2.NetworkComponent;

import okhttp3.OkHttpClient;

public final class ContentRetrofitProvider implements kf.d_2<Retrofit.Builder> {
    public final Bootstrap module;
    public final vg.a_2<NetworkComponent> requestComponentsProvider;
    public final vg.a_2<OkHttpClient> okHttpClientProvider;

    public ContentRetrofitProvider(Bootstrap module,
                                   vg.a_2<NetworkComponent> requestComponentsProvider,
                                   vg.a_2<OkHttpClient> okHttpClientProvider) {
        this.module = module;
        this.requestComponentsProvider = requestComponentsProvider;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    @Override
    public Retrofit.Builder get() {
        NetworkComponent requestComponents = requestComponentsProvider.get();
        OkHttpClient client = okHttpClientProvider.get();
        Retrofit.Builder retrofitBuilder = requestComponents.retrofitBuilderWithJson(client);
        // The RxJava 3 adapter lets service methods return Observable, Single, Maybe, Completable
        // or Flowable. Without an adapter for these types, such methods fail when invoked.
        RxJava3CallAdapterFactory factory = RxJava3CallAdapterFactory.create();
        retrofitBuilder.addCallAdapterFactory(factory);
        return retrofitBuilder;
    }
}
