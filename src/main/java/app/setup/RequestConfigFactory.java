/*
 * Assembles the RequestConfiguration used by the network layer. get() resolves seven providers and
 * passes them to the static provideRequestConfiguration, which checks every argument for null. It
 * then picks two base URLs that developer settings may override, builds deep-link and host
 * patterns, and converts capabilities to strings. Setup supplies the remaining URLs and the debug
 * flag; the debug flag sets the HTTP log level. The interceptor and SetupSession come from other
 * factories, so those same instances end up in the interceptor list.
 */
package app.setup;

import android.content.Context;

import app.flags.Capability;
import app.model.Setup;
import app.network.request.HttpLogLevel;
import app.network.request.RequestTransformInterceptor;

import no.amedia.direktesport.R;
import no.tv2.android.lib.network.request.tv2play.config.RequestConfiguration;

import okhttp3.Interceptor;

import player.settings3.SettingsSource;
import player.settings3.ToggleState;

import java.util.ArrayList;
import java.util.List;

public final class RequestConfigFactory implements kf.d_2 {
    public final vg.a_2<List<Capability>> apiCapabilitiesProvider;
    public final vg.a_2<SetupSession> cacheDeborkifierProvider;
    public final vg.a_2<Context> contextProvider;
    public final vg.a_2<RequestTransformInterceptor> deviceCapabilitiesProvider;
    public final vg.a_2<SettingsSource> devSettingsProvider;
    public final ModuleHolder module;
    public final vg.a_2<Setup> setupProvider;

    public RequestConfigFactory(ModuleHolder module, vg.a_2 contextProvider, vg.a_2 setupProvider, vg.a_2 devSettingsProvider, vg.a_2 deviceCapabilitiesProvider, SetupSessionFactory cacheDeborkifierProvider, ApiCapabilitiesFactory apiCapabilitiesProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.setupProvider = setupProvider;
        this.devSettingsProvider = devSettingsProvider;
        this.deviceCapabilitiesProvider = deviceCapabilitiesProvider;
        this.cacheDeborkifierProvider = cacheDeborkifierProvider;
        this.apiCapabilitiesProvider = apiCapabilitiesProvider;
    }

    public static RequestConfiguration provideRequestConfiguration(ModuleHolder module, Context context, Setup setup, SettingsSource settingsSource,
            RequestTransformInterceptor requestTransformInterceptor, SetupSession setupSession, List<Capability> list) {
        module.getClass();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(setup, "setup");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingsSource, "devSettings");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(requestTransformInterceptor, "deviceCapabilitiesInterceptor");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(setupSession, "cacheDeborkifier");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "apiCapabilities");
        // The toggle state counts only when it is a ToggleState.Enabled. Any other state, or an
        // Enabled with a null value, falls back to setup.getSumoAiBaseUrl(). The chosen value
        // becomes the third entry of baseUrls.
        ToggleState.Disabled toggleState = settingsSource.getToggleState();
        ToggleState.Enabled enabled = null;
        ToggleState.Enabled toggleEnabled;
        if ((Object) toggleState instanceof ToggleState.Enabled) {
            toggleEnabled = (ToggleState.Enabled) (Object) toggleState;
        } else {
            toggleEnabled = null;
        }
        // An enabled override with a value replaces the configured URL
        String str;
        if (toggleEnabled == null || (str = (String) toggleEnabled.getValue()) == null) {
            str = setup.getSumoAiBaseUrl();
        }
        // All three patterns start from the url_scheme_play string resource. Two are templates
        // with {contentId} and {assetId} placeholders; the third, with ".*", is the regex for any
        // URL on that scheme.
        String contentDeepLink = a2.d_2.b(context.getString(R.string.url_scheme_play), "://open/content/{contentId}");
        String assetDeepLink = a2.d_2.b(context.getString(R.string.url_scheme_play), "://open/asset/{assetId}");
        String schemePattern = a2.d_2.b(context.getString(R.string.url_scheme_play), "://.*");
        String str2 = setup.getSumoBaseUrl();
        // The tunneling state uses the same rule as the toggle above. An Enabled state with a
        // non-null value replaces setup.getSumoApiBaseUrl(), while a disabled state or a null
        // value keeps the Setup URL. The enabled variable stays null unless this state is Enabled.
        ToggleState.Disabled tunnelingState = settingsSource.getTunnelingState();
        if ((Object) tunnelingState instanceof ToggleState.Enabled) {
            enabled = (ToggleState.Enabled) (Object) tunnelingState;
        }
        String str3;
        if (enabled == null || (str3 = (String) enabled.getValue()) == null) {
            str3 = setup.getSumoApiBaseUrl();
        }
        String str4 = setup.getPlayerProgressBaseUrl();
        // Interceptors are listed with the request-transform interceptor first and SetupSession
        // second, so their order in the configuration is fixed here.
        List interceptors = androidx.activity.m_2.x(new Interceptor[]{requestTransformInterceptor, setupSession});
        // The order of base URLs is smart notifications, then sports API, then the possibly
        // overridden AI URL.
        List baseUrls = androidx.activity.m_2.x(new String[]{setup.getSmartNotificationsBaseUrl(), setup.getSportsApiBaseUrl(), str});
        List<Capability> list2 = list;
        // Each Capability is mapped to its string through getCapability(), keeping the input
        // order. The result of xg.n_2.Z only sets the list's initial capacity.
        ArrayList<String> arrayList = new ArrayList<>(xg.n_2.Z(list2, 10));
        for (Capability capability : list2) {
            arrayList.add(capability.getCapability());
        }
        // The host patterns are regexes: "(?:.*)\\." allows any prefix before the dot, so
        // "api.viewer.example" matches the third pattern. The log level is FULL only when
        // setup.getDebug() is true, and NONE otherwise.
        return new RequestConfiguration(str2, str3, str4, interceptors, baseUrls, arrayList, androidx.activity.m_2.x(new String[]{contentDeepLink, assetDeepLink}), androidx.activity.m_2.w(schemePattern), androidx.activity.m_2.x(new String[]{"(?:.*)\\.broadcaster\\.example", "(?:.*)\\.streamsite\\.example", "(?:.*)\\.viewer\\.example", "(?:.*)\\.newsgroup\\.example"}), setup.getDebug() ? HttpLogLevel.FULL : HttpLogLevel.NONE);
    }

    @Override
    public Object get() {
        return provideRequestConfiguration(module, contextProvider.get(), setupProvider.get(), devSettingsProvider.get(), deviceCapabilitiesProvider.get(), cacheDeborkifierProvider.get(), apiCapabilitiesProvider.get());
    }
}
