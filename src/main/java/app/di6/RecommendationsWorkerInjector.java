/*
 * Fills the injected fields of a RecommendationsWorker from the application component. Some values
 * are taken straight from it, while the channel publisher, card helper, deep-link builder and
 * continue-watching updater are built here. Each dependency read from component.dependencies goes
 * through BundleUtils.checkNotNull before use. The injector keeps no state besides the component,
 * so one instance can inject any number of workers.
 */
package app.di6;

import ageinfo.AgeTextFormatter;
import ageinfo.FeedCardHelper;
import analytics.AnalyticsController;
import app.ai.AiService;
import app.config.ConfigController;
import app.config5.MediaSessionProvider;
import app.content2.FeedUseCase;
import app.coroutines.AppCoroutineDispatchers;
import app.data.SdkLibraryAccess;
import app.deeplink.DetailUriBuilder;
import app.factories.SessionProfileRepository;
import app.factory3.Clock;
import app.preferences.UserPreferences;
import app.restring.ResourceStringProvider;
import core.CoreApplication;
import injector.MembersInjector;
import no.tv2.android.tv.recommendations.RecommendationsWorker;
import recommendations2.ContinueWatchingUpdater;
import recommendations2.TvChannelPublisher;
import util.BundleUtils;

public final class RecommendationsWorkerInjector implements MembersInjector {

    public final AppComponent component;

    public RecommendationsWorkerInjector(AppComponent component) {
        this.component = component;
    }

    @Override
    public final void inject(Object instance) {
        // Any other instance type fails this cast with ClassCastException.
        RecommendationsWorker worker = (RecommendationsWorker) instance;
        worker.configController = this.component.internalPlayer();
        // provideAnalyticsService yields a SessionProfileRepository, and that is what the worker
        // stores as its profile-state use case.
        worker.userProfileStateUseCase = this.component.provideAnalyticsService();
        AnalyticsController analyticsController = this.component.dependencies.getAnalyticsController();
        BundleUtils.checkNotNull(analyticsController);
        worker.analyticsController = analyticsController;
        component.getClass();
        Object projection = TvChannelPublisher.projection;
        CoreApplication channelContext = component.dependencies.getContext();
        BundleUtils.checkNotNull(channelContext);
        ResourceStringProvider channelStrings = component.dependencies.getResourceStringProvider();
        BundleUtils.checkNotNull(channelStrings);
        // The publisher gets its own context and string provider fetched just above; later steps
        // fetch these again instead of reusing them.
        worker.recommendationsChannelHelper = new TvChannelPublisher(channelContext, channelStrings);
        UserPreferences userPreferences = this.component.dependencies.getUserPreferences();
        BundleUtils.checkNotNull(userPreferences);
        worker.dataStore = userPreferences;
        worker.deviceInfo = AppComponent.provideNetworkContext(this.component);
        component.getClass();
        SessionProfileRepository profileRepository = component.provideAnalyticsService();
        AgeTextFormatter feedAgeTextFormatter = component.provideSessionManager();
        ConfigController feedConfigController = component.internalPlayer();
        // Each FeedCardHelper built in this method gets its own new Clock.
        Clock feedClock = new Clock();
        FeedCardHelper feedCardHelper = new FeedCardHelper(feedAgeTextFormatter, feedConfigController, feedClock);
        AiService feedAiService = component.dependencies.getAiService();
        BundleUtils.checkNotNull(feedAiService);
        // The use case is constructed but not kept.
        new FeedUseCase(profileRepository, feedCardHelper, feedAiService);
        AiService aiService = this.component.dependencies.getAiService();
        BundleUtils.checkNotNull(aiService);
        worker.aiService = aiService;
        component.getClass();
        // This second FeedCardHelper is the one stored on the worker; it is built from fresh
        // component calls, not from the helper passed to the FeedUseCase above.
        FeedCardHelper cardHelper = new FeedCardHelper(component.provideSessionManager(),
                                                       component.internalPlayer(),
                                                       new Clock());
        worker.cardHelper = cardHelper;
        SdkLibraryAccess libraryAccess = this.component.dependencies.getSdkLibraryAccess();
        BundleUtils.checkNotNull(libraryAccess);
        // libraryAccess is used only for this call; nothing from it is stored on the worker.
        MediaSessionProvider.resolveMediaSession(libraryAccess);
        ResourceStringProvider deeplinkStrings = this.component.dependencies.getResourceStringProvider();
        BundleUtils.checkNotNull(deeplinkStrings);
        // The worker's deeplinkHelper and the DetailUriBuilder given to the
        // ContinueWatchingUpdater below are separate instances built from separately fetched
        // string providers.
        worker.deeplinkHelper = new DetailUriBuilder(deeplinkStrings);
        component.getClass();
        CoreApplication updaterContext = component.dependencies.getContext();
        BundleUtils.checkNotNull(updaterContext);
        AiService updaterAiService = component.dependencies.getAiService();
        BundleUtils.checkNotNull(updaterAiService);
        ResourceStringProvider updaterStrings = component.dependencies.getResourceStringProvider();
        BundleUtils.checkNotNull(updaterStrings);
        DetailUriBuilder updaterUriBuilder = new DetailUriBuilder(updaterStrings);
        AppCoroutineDispatchers dispatchers = component.dependencies.getAppCoroutineDispatchers();
        BundleUtils.checkNotNull(dispatchers);
        // The updater is built last, from its own context, AiService, URI builder and dispatchers,
        // so it is set only if every earlier step in inject completed.
        worker.recommendationsContinueWatching = new ContinueWatchingUpdater(updaterContext, updaterAiService, updaterUriBuilder, dispatchers);
    }
}
