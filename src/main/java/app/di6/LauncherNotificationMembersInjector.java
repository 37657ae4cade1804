/*
 * Fills a LauncherNotificationReceiver with three fields: the UserPreferences as dataStore, a
 * RecommendationsScheduler, and myListController from CacheFactory. Every value is read from the
 * AppComponent's dependencies at injection time, and each injection builds new objects.
 */
package app.di6;

import app.context2.DeviceInfo;
import app.content5.DeviceState;
import app.glide.generated.DeviceModelFlags;
import app.model.Setup;
import app.player.overlay.RecommendationsScheduler;
import app.preferences.UserPreferences;
import app.component2.ComponentProvider;
import app.restring.ResourceStringProvider;
import checks.BundleUtils;
import core.CoreApplication;
import injection.ComponentInjector;
import live2.CacheFactory;
import recommendations2.TvChannelPublisher;
import no.tv2.android.tv.util.LauncherNotificationReceiver;

public final class LauncherNotificationMembersInjector
    implements ComponentInjector
{
    public final AppComponent appComponent;

    public LauncherNotificationMembersInjector(AppComponent arg)
    {
        super();
        appComponent = arg;
    }

    @Override
    public final void injectMembers(Object obj)
    {
        LauncherNotificationReceiver arg = (LauncherNotificationReceiver)obj;
        UserPreferences userPreferences = appComponent.dependencies.getUserPreferences();
        BundleUtils.checkNotNull(userPreferences);
        arg.dataStore = userPreferences;
        CoreApplication context = appComponent.dependencies.getContext();
        BundleUtils.checkNotNull(context);
        DeviceInfo deviceInfo = AppComponent.provideNetworkContext(appComponent);
        // DeviceModelFlags wraps a fresh DeviceInfo from provideNetworkContext. DeviceState then
        // combines it with the Setup, and the scheduler receives the context together with that
        // state.
        DeviceModelFlags deviceModelFlags = new DeviceModelFlags(deviceInfo);
        Setup setup = appComponent.dependencies.getSetup();
        BundleUtils.checkNotNull(setup);
        DeviceState deviceState = new DeviceState(setup, deviceModelFlags);
        arg.tvWorkerRecommendationsSchedulerController = new RecommendationsScheduler(context, deviceState);
        Object publisherCompanion = TvChannelPublisher.Companion;
        CoreApplication publisherContext = appComponent.dependencies.getContext();
        BundleUtils.checkNotNull(publisherContext);
        ResourceStringProvider resourceStrings = appComponent.dependencies.getResourceStringProvider();
        BundleUtils.checkNotNull(resourceStrings);
        // The publisher is constructed here but not kept.
        new TvChannelPublisher(publisherContext, resourceStrings);
        ComponentProvider componentProvider = appComponent.dependencies.getComponentProvider();
        BundleUtils.checkNotNull(componentProvider);
        // Calls the static CacheFactory.create with the ComponentProvider itself, read again here,
        // rather than using the component's cacheFactory field, which is built over
        // ContextSupplierB.
        arg.myListController = CacheFactory.create(componentProvider);
    }
}
