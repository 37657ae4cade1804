/*
 * Builds a PlayerTrackerProgressReporter on each get() from six dependencies. Five are supplied
 * through the constructor. The ErrorResolver provider is fixed to the shared SessionFactory
 * singleton.
 */
package app.ui2;

import app.auth.PinScreen;
import app.feature.AccountService;
import app.player.api.PlayerApi2;
import app.session3.ErrorResolver;
import app.session3.SessionFactory;
import no.tv2.android.lib.data.sumo.base.ContentService;
import session3.ViewingSessionController;

public final class ContentPresenterFactory implements kf.d_2 {
    public final vg.a_2<AccountService> playbackProvider;
    public final vg.a_2<PlayerApi2> analyticsProvider;
    public final vg.a_2<PinScreen> accountProvider;
    public final vg.a_2<ViewingSessionController> serviceProvider;
    public final vg.a_2<ContentService> sessionProvider;
    public final vg.a_2<ErrorResolver> userProvider;

    public ContentPresenterFactory(vg.a_2 playbackProvider, vg.a_2 analyticsProvider, vg.a_2 accountProvider, vg.a_2 userProvider, kf.e_2 serviceProvider) {
        super();
        SessionFactory errorResolverFactory = SessionFactory.Holder.INSTANCE;
        this.playbackProvider = playbackProvider;
        this.analyticsProvider = analyticsProvider;
        this.accountProvider = accountProvider;
        // The fourth argument fills serviceProvider (ViewingSessionController) and the fifth fills
        // sessionProvider (ContentService), so callers pass the session controller before the
        // content service.
        this.serviceProvider = userProvider;
        this.sessionProvider = serviceProvider;
        // The double cast only retypes the singleton for this field; because generics are erased,
        // a wrong element type would surface only as a ClassCastException when get() assigns its
        // result.
        this.userProvider = (vg.a_2<ErrorResolver>) (vg.a_2) errorResolverFactory;
    }

    @Override
    public Object get() {
        AccountService accountService = this.playbackProvider.get();
        PlayerApi2 playerApi = this.analyticsProvider.get();
        PinScreen pinScreen = this.accountProvider.get();
        ViewingSessionController sessionController = this.serviceProvider.get();
        ContentService contentService = this.sessionProvider.get();
        ErrorResolver errorResolver = this.userProvider.get();
        return new PlayerTrackerProgressReporter(accountService, playerApi, pinScreen, sessionController, contentService, errorResolver);
    }
}
