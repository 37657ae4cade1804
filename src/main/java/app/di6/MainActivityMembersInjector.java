/*
 * Fills a WebViewFragment, the type its argument is cast to, with a RequestConfiguration, the auth
 * presentation API, a new DeviceInfo and the auth UI events API. All of them are resolved from the
 * AppComponent's dependencies at injection time.
 */
package app.di6;

import auth.webview.WebViewFragment;
import app.config5.WatchHistoryProvider;
import app.data.SdkLibraryAccess;
import checks.BundleUtils;
import injection.ComponentInjector;
import no.tv2.android.lib.network.request.tv2play.config.RequestConfiguration;

public final class MainActivityMembersInjector
    implements ComponentInjector
{
    public final AppComponent appComponent;

    public MainActivityMembersInjector(AppComponent arg)
    {
        super();
        appComponent = arg;
    }

    @Override
    public final void injectMembers(Object obj)
    {
        WebViewFragment arg = (WebViewFragment)obj;
        RequestConfiguration requestConfiguration = appComponent.dependencies.getRequestConfiguration();
        BundleUtils.checkNotNull(requestConfiguration);
        arg.requestConfiguration = requestConfiguration;
        arg.authPresentationApi = AppComponent.provideMainDependency(appComponent);
        arg.deviceInfo = AppComponent.provideNetworkContext(appComponent);
        SdkLibraryAccess libraryAccess = appComponent.dependencies.getSdkLibraryAccess();
        BundleUtils.checkNotNull(libraryAccess);
        // SdkLibraryAccess is read here a second time, after provideMainDependency has already
        // read it, and handed to the static WatchHistoryProvider.resolveWatchHistory.
        arg.authUIEventsApi = WatchHistoryProvider.resolveWatchHistory(libraryAccess);
    }
}
