/*
 * Fills a WebViewFragment with requestConfiguration, eventBus as its AuthPresentationApi, a
 * DeviceInfo newly built from appContext on each injection, and eventApi as authUIEventsApi.
 * Unlike the other injectors, it sets no ViewModelFactory or analytics tracker.
 */
package app.di2;

import app.context2.DeviceInfo;
import injector.MembersInjector;
import auth.webview.WebViewFragment;

public final class ResultMembersInjector implements MembersInjector {
    public final AppComponent component;

    public ResultMembersInjector(AppComponent appComponent) {
        this.component = appComponent;
    }

    @Override
    public final void inject(Object obj) {
        WebViewFragment webViewFragment = (WebViewFragment) obj;
        AppComponent appComponent = this.component;
        webViewFragment.requestConfiguration = appComponent.requestConfiguration;
        webViewFragment.authPresentationApi = appComponent.eventBus;
        webViewFragment.deviceInfo = new DeviceInfo(appComponent.appContext);
        webViewFragment.authUIEventsApi = this.component.eventApi;
    }
}
