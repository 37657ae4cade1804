/*
 * Builds an OkHttpClient from the supplied builder with the connect, read, write and whole-call
 * timeouts each set to 80 seconds.
 */
package app.bootstrap;

import java.util.concurrent.TimeUnit;

import checks.Flags;

import okhttp3.OkHttpClient;

public final class TimeoutOkHttpClientProvider implements kf.d_2<OkHttpClient> {
    public final Bootstrap module;
    public final vg.a_2<OkHttpClient.Builder> okHttpClientBuilderProvider;

    public TimeoutOkHttpClientProvider(Bootstrap module, vg.a_2<OkHttpClient.Builder> okHttpClientBuilderProvider) {
        this.module = module;
        this.okHttpClientBuilderProvider = okHttpClientBuilderProvider;
    }

    @Override
    public OkHttpClient get() {
        OkHttpClient.Builder builder = okHttpClientBuilderProvider.get();
        TimeUnit unit = TimeUnit.SECONDS;
        // callTimeout limits the whole call, including redirects, retries and reading the body. A
        // response that keeps trickling data still fails after 80 seconds in total, while the read
        // and write timeouts only limit gaps between individual operations.
        OkHttpClient client = builder.connectTimeout(80L, unit).readTimeout(80L, unit).writeTimeout(80L, unit)
                .callTimeout(80L, unit).build();
        Flags.checkNotNull(client);
        return client;
    }
}
