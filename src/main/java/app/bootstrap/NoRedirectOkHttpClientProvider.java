/*
 * Builds an OkHttpClient from the builder that okHttpClientBuilderProvider supplies, with redirect
 * following turned off. 3xx responses then reach the caller as they are instead of being followed.
 */
package app.bootstrap;

import checks.Flags;

import okhttp3.OkHttpClient;

public final class NoRedirectOkHttpClientProvider implements kf.d_2<OkHttpClient> {
    public final Bootstrap module;
    public final vg.a_2<OkHttpClient.Builder> okHttpClientBuilderProvider;

    public NoRedirectOkHttpClientProvider(Bootstrap module,
                                          vg.a_2<OkHttpClient.Builder> okHttpClientBuilderProvider) {
        this.module = module;
        this.okHttpClientBuilderProvider = okHttpClientBuilderProvider;
    }

    @Override
    public OkHttpClient get() {
        OkHttpClient.Builder builder = okHttpClientBuilderProvider.get();
        // followRedirects(false) changes the builder object itself before build(), so any later
        // client built from that same object would also skip redirects.
        OkHttpClient client = builder.followRedirects(false).build();
        Flags.checkNotNull(client);
        return client;
    }
}
