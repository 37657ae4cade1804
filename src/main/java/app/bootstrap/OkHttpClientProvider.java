/*
 * Builds the default OkHttpClient by calling build() on the builder from
 * OkHttpClientBuilderProvider with no further settings. It therefore carries exactly the cookie
 * jar, cache and interceptors set up there.
 */
package app.bootstrap;

import checks.Flags;

import okhttp3.OkHttpClient;

public final class OkHttpClientProvider implements kf.d_2<OkHttpClient> {
    public final Bootstrap module;
    public final vg.a_2<OkHttpClient.Builder> okHttpClientBuilderProvider;

    public OkHttpClientProvider(Bootstrap module, OkHttpClientBuilderProvider okHttpClientBuilderProvider) {
        this.module = module;
        this.okHttpClientBuilderProvider = okHttpClientBuilderProvider;
    }

    @Override
    public OkHttpClient get() {
        OkHttpClient.Builder builder = okHttpClientBuilderProvider.get();
        OkHttpClient client = builder.build();
        Flags.checkNotNull(client);
        return client;
    }
}
