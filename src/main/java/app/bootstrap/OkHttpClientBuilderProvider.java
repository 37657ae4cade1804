/*
 * Assembles the OkHttpClient.Builder that OkHttpClientProvider builds from. get() fetches the
 * NetworkComponent, three interceptors and the RequestConfiguration. It starts from
 * okHttpBuilderWithLogging(true) and attaches the cookie jar and cache taken from the
 * NetworkComponent. It then adds the user-agent, app-info and reauth interceptors, followed by any
 * extra interceptors from the configuration. The user-agent interceptor comes from a fixed holder
 * instance, not from a constructor argument.
 */
package app.bootstrap;

import checks.Flags;

import app.network.interceptor.AppInfoInterceptor;
import app.network.interceptor.InterceptorFactories;
import app.network.interceptor.InterceptorFactory;
import app.network.interceptor.ReauthInterceptor;
import app.network.interceptor.UserAgentInterceptor;

import network2.NetworkComponent;

import no.tv2.android.lib.network.request.tv2play.config.RequestConfiguration;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class OkHttpClientBuilderProvider implements kf.d_2<OkHttpClient.Builder> {
    public final Bootstrap module;
    public final vg.a_2<NetworkComponent> requestComponentsProvider;
    public final vg.a_2<UserAgentInterceptor> userAgentInterceptorProvider;
    public final vg.a_2<AppInfoInterceptor> appInfoInterceptorProvider;
    public final vg.a_2<ReauthInterceptor> authenticationInterceptorProvider;
    public final vg.a_2<RequestConfiguration> configProvider;

    public OkHttpClientBuilderProvider(Bootstrap module,
                                       vg.a_2<NetworkComponent> requestComponentsProvider,
                                       vg.a_2<AppInfoInterceptor> appInfoInterceptorProvider,
                                       InterceptorFactory authenticationInterceptorProvider,
                                       vg.a_2<RequestConfiguration> configProvider) {
        this.module = module;
        this.requestComponentsProvider = requestComponentsProvider;
        // The user-agent interceptor source is always the InterceptorFactoriesHolder singleton, so
        // it cannot be replaced through this constructor.
        this.userAgentInterceptorProvider = InterceptorFactories.InterceptorFactoriesHolder.INSTANCE;
        this.appInfoInterceptorProvider = appInfoInterceptorProvider;
        // The constructor parameter is typed InterceptorFactory, so Java requires that type to be
        // assignable to vg.a_2<ReauthInterceptor> for this assignment to compile.
        this.authenticationInterceptorProvider = authenticationInterceptorProvider;
        this.configProvider = configProvider;
    }

    @Override
    public OkHttpClient.Builder get() {
        NetworkComponent requestComponents = requestComponentsProvider.get();
        UserAgentInterceptor userAgentInterceptor = userAgentInterceptorProvider.get();
        AppInfoInterceptor appInfoInterceptor = appInfoInterceptorProvider.get();
        ReauthInterceptor authenticationInterceptor = authenticationInterceptorProvider.get();
        RequestConfiguration config = configProvider.get();
        // getUrlConfig is passed as the cookie jar, so it must be an okhttp3.CookieJar. Order
        // matters because OkHttp runs application interceptors in the order they are added.
        // User-agent runs first and reauth last of the fixed three, and each sees the request as
        // changed by the ones before it. Responses pass back through them in reverse order.
        OkHttpClient.Builder builder = requestComponents.okHttpBuilderWithLogging(true)
                .cookieJar(requestComponents.getUrlConfig())
                .cache(requestComponents.getHttpCache())
                .addInterceptor(userAgentInterceptor)
                .addInterceptor(appInfoInterceptor)
                .addInterceptor(authenticationInterceptor);
        // Extra interceptors supplied by the request configuration, if any.
        Iterable<Interceptor> interceptors = config.getAdditionalNetworkInterceptors();
        // A null or empty collection adds nothing. Interceptors from the configuration are
        // appended after reauth, so they see the request after the reauth interceptor has handled
        // it.
        if (interceptors != null) {
            for (Interceptor interceptor : interceptors) {
                // These are added with addInterceptor, so OkHttp runs them once per call, outside
                // redirects and retries, not once per network request.
                builder.addInterceptor(interceptor);
            }
        }
        Flags.checkNotNull(builder);
        return builder;
    }
}
