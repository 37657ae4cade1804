/*
 * Creates a DefaultPortalLoginViewModel on each get() from an account service, a viewing session
 * controller, an API client, a login result processor and dispatchers. The request configuration
 * is also passed in, in deferred form. All five direct values are fetched from their providers
 * anew on every call.
 */
package app.provider2;

import app.auth0.Auth0Api;
import app.coroutines.AppCoroutineDispatchers;
import app.di5.LoginResultProcessor;
import app.feature.AccountService;
import no.tv2.android.lib.network.request.tv2play.config.RequestConfiguration;
import session3.ViewingSessionController;

public final class ServiceFactory implements kf.d_2 {
    public final vg.a_2<AccountService> sessionProvider;
    public final vg.a_2<ViewingSessionController> userProvider;
    public final vg.a_2<AppCoroutineDispatchers> videoProvider;
    public final vg.a_2<Auth0Api> configProvider;
    public final vg.a_2<LoginResultProcessor> storeProvider;
    public final vg.a_2<RequestConfiguration> loaderProvider;

    public ServiceFactory(vg.a_2 userProvider, vg.a_2 sessionProvider, vg.a_2 videoProvider, vg.a_2 configProvider, vg.a_2 storeProvider, kf.e_2 loaderProvider) {
        super();
        // Arguments are stored crosswise: the first fills sessionProvider (AccountService), the
        // second userProvider (ViewingSessionController), the third configProvider (the API
        // client), the fourth storeProvider (LoginResultProcessor) and the fifth videoProvider
        // (dispatchers), so callers must pass them in that order.
        this.sessionProvider = userProvider;
        this.userProvider = sessionProvider;
        this.configProvider = videoProvider;
        this.storeProvider = configProvider;
        this.videoProvider = storeProvider;
        this.loaderProvider = loaderProvider;
    }

    @Override
    public Object get() {
        AccountService accountService = this.sessionProvider.get();
        ViewingSessionController sessionController = this.userProvider.get();
        Auth0Api auth0Api = this.configProvider.get();
        LoginResultProcessor resultProcessor = this.storeProvider.get();
        // Dispatchers are fetched after the processor, and the view model receives them fifth.
        AppCoroutineDispatchers dispatchers = this.videoProvider.get();
        // The request configuration is resolved lazily
        dagger.Lazy requestConfiguration = kf.c_2.a(this.loaderProvider);
        return new DefaultPortalLoginViewModel(accountService, sessionController, auth0Api, resultProcessor, dispatchers, requestConfiguration);
    }
}
