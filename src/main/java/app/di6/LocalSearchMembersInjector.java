/*
 * Fills a LocalSearchProvider with the AiService, an AgeTextFormatter as metadataHelper, and a
 * ProfileStateRepository. The last two come from AppComponent helper methods, so each injection
 * builds its own formatter and repository.
 */
package app.di6;

import app.ai.AiService;
import app.device2.ConfigApi;
import app.factories.ProfileStateRepository;
import app.factories.SessionProfileRepository;
import checks.BundleUtils;
import injection.ComponentInjector;
import app.config.ConfigController;
import no.tv2.android.tv.LocalSearchProvider;

public final class LocalSearchMembersInjector
    implements ComponentInjector
{
    public final AppComponent appComponent;

    public LocalSearchMembersInjector(AppComponent arg)
    {
        super();
        appComponent = arg;
    }

    @Override
    public final void injectMembers(Object obj)
    {
        LocalSearchProvider arg = (LocalSearchProvider)obj;
        AiService aiService = appComponent.dependencies.getAiService();
        BundleUtils.checkNotNull(aiService);
        arg.aiService = aiService;
        arg.metadataHelper = appComponent.provideSessionManager();
        ConfigController internalPlayer = appComponent.internalPlayer();
        ConfigApi configApi = appComponent.dependencies.getConfigApi();
        BundleUtils.checkNotNull(configApi);
        SessionProfileRepository sessionProfileRepository = appComponent.provideAnalyticsService();
        // The repository takes its inputs in this order: the ConfigController from
        // internalPlayer(), the ConfigApi, and a new SessionProfileRepository over the
        // SessionStateHolder.
        arg.configUserProfileStatesUseCase = new ProfileStateRepository(internalPlayer, configApi, sessionProfileRepository);
    }
}
