/*
 * Fills the injected fields of a PlayerActivity from the application component: its analytics
 * controller, popup navigator and SDK session. The FragmentActivity the navigator needs comes from
 * a provider built over the activity given to the constructor, not from the instance passed to
 * inject, so callers should pass the same activity to both. A NavigationHandler is also assembled
 * from the same kinds of inputs.
 */
package app.di6;

import analytics.AnalyticsController;
import androidx.fragment.app.FragmentActivity;
import app.auth.ui.AuthUIApi;
import app.data.SdkLibraryAccess;
import app.navigation.fragments.AppNavigator;
import app.navigation.fragments.NavigationHandler;
import app.profiles.ui.MelneVexApi;
import di.ContextProvider;
import di.ProviderUtils;
import javax.inject.Provider;
import injector.MembersInjector;
import navigation2.NavigationEventSource;
import no.tv2.android.phone.ui.player.PlayerActivity;
import util.BundleUtils;

import java.util.Set;

public final class PlayerActivityInjector implements MembersInjector {
    public final AppComponent component;
    /**
     * Set once in the constructor; inject reads it twice, once for the navigator and once for the
     * handler.
     */
    public Provider<FragmentActivity> fragmentManagerProvider;


    public PlayerActivityInjector(AppComponent component, PlayerActivity activity) {
        this.component = component;
        fragmentManagerProvider = ProviderUtils.doubleCheck(ContextProvider.create(activity));
    }
    @Override
    public final void inject(Object instance) {
        // Anything other than a PlayerActivity fails this cast with ClassCastException.
        PlayerActivity activity = (PlayerActivity) instance;
        AnalyticsController analyticsController = this.component.dependencies.getAnalyticsController();
        BundleUtils.checkNotNull(analyticsController);
        activity.analyticsController = analyticsController;

        // The navigator and the handler below each resolve their own events source and AuthUIApi.
        // Only the navigator is stored on the activity.
        FragmentActivity navigatorActivity = this.fragmentManagerProvider.get();
        NavigationEventSource navigatorEvents = AppComponent.provideAnalyticsTracker(component);
        AuthUIApi navigatorAuthUiApi = AppComponent.provideLibraryApi(component);
        // The set is used raw; its element type is not checked here.
        Set navigationPlugins = this.component.dependencies.getServiceFeatures();
        BundleUtils.checkNotNull(navigationPlugins);
        activity.phonePopupNavigation = new AppNavigator(navigatorActivity, navigatorEvents, navigatorAuthUiApi, navigationPlugins);
        FragmentActivity handlerActivity = this.fragmentManagerProvider.get();
        NavigationEventSource handlerEvents = AppComponent.provideAnalyticsTracker(component);
        AuthUIApi handlerAuthUiApi = AppComponent.provideLibraryApi(component);

        // This first SdkLibraryAccess is used only to look up MelneVexApi; the handler and
        // sdkSession each fetch their own.
        SdkLibraryAccess profilesLibraryAccess = this.component.dependencies.getSdkLibraryAccess();
        BundleUtils.checkNotNull(profilesLibraryAccess);
        // MelneVexApi is looked up by class from the SDK library access and is passed only to
        // the handler.
        MelneVexApi melneVexApi = profilesLibraryAccess.getLibrary(MelneVexApi.class);
        SdkLibraryAccess handlerLibraryAccess = this.component.dependencies.getSdkLibraryAccess();
        BundleUtils.checkNotNull(handlerLibraryAccess);
        // The handler is constructed but not kept.
        new NavigationHandler(handlerActivity, handlerEvents, handlerAuthUiApi, melneVexApi, handlerLibraryAccess);
        // Fields are assigned as each value becomes ready, so an exception partway through leaves
        // the earlier fields set and sdkSession, assigned last, unset.
        SdkLibraryAccess sessionLibraryAccess = this.component.dependencies.getSdkLibraryAccess();
        BundleUtils.checkNotNull(sessionLibraryAccess);
        activity.sdkSession = sessionLibraryAccess;
    }
}
