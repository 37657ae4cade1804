/*
 * Keeps the parent app dependencies and one InjectionComponent built at construction;
 * injectFragment then draws on both to assign the TV fragment's fields in turn. Several
 * parent-supplied values go through BundleUtils.checkNotNull before they are used, and some
 * objects built along the way are reused by later fields.
 */
package app.media;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.c1_2;
import androidx.fragment.app.o_2;
import analytics.AnalyticsController;
import analytics.FeedCardTracker;
import app.config5.AppDependencies;
import app.context2.DeviceInfo;
import app.controllers.AccessibilityFocusManager;
import app.controllers.NavigationController;
import app.coroutines.AppCoroutineDispatchers;
import app.di6.AppViewModelFactory;
import app.errormessage.ErrorMessageApi;
import app.glide.generated.DeviceModelFlags;
import app.injection3.InjectionComponent;
import app.model.Setup;
import app.presentation.DateFormatHelper;
import app.presentation.DisplayErrorHelper;
import app.presentation.TimeLeftFormatter;
import app.presentation.UiHelpers;
import app.restring.ResourceStringProvider;
import app.session.state.AppInfoProvider;
import com.google.android.exoplayer2.ui.l_2;
import dagger.internal.DoubleCheck;
import live2.CacheFactory;
import unnamed.ActionTypeUtils;
import unnamed.LocaleProvider;
import utils.BundleUtils;

/**
 * Injector of the TV player screen, the TV twin of {@link InjectionComponent}: the player screen's
 * provider graph is InjectionComponent's (built for this fragment); injectFragment fills the TV
 * fragment's fields the way InjectionComponent fills the phone player's, plus the TV cast receiver
 * and the remote's extra key handling.
 */
public final class AppContainer {
    public final AppDependencies parent;
    /**
     * Built once in the constructor, so every injectFragment call draws on the same provider
     * graph.
     */
    public final InjectionComponent component;

    /**
     * The fragment arguments go to the InjectionComponent constructor, while parent is also kept
     * for injectFragment's direct lookups.
     */
    public AppContainer(c1_2 fragment, AppDependencies parent, TvPlayerFragment tvPlayerFragment) {
        this.parent = parent;
        this.component = new InjectionComponent(fragment, parent, tvPlayerFragment);
    }

    public final void injectFragment(TvPlayerFragment tvPlayerFragment) {
        // DoubleCheck.lazy waits until the factory first asks for feedPresenter, and later
        // requests reuse that same instance.
        tvPlayerFragment.viewModelFactory = new AppViewModelFactory<>(DoubleCheck.lazy(component.feedPresenter));

        Setup setup = parent.getSetup();
        BundleUtils.checkNotNull(setup);
        AppInfoProvider appInfoProvider = l_2.c(parent);
        // This one DeviceModelFlags instance goes both into UiHelpers and into the extra key
        // handler built at the end.
        DeviceModelFlags deviceModelFlags = new DeviceModelFlags(component.contextHolder());
        ResourceStringProvider strings = parent.getResourceStringProvider();
        BundleUtils.checkNotNull(strings);
        AnalyticsController tracker = parent.getAnalyticsController();
        BundleUtils.checkNotNull(tracker);
        AccessibilityFocusManager focusManager = ActionTypeUtils.provideFocusManager(parent);
        // DateFormatHelper and TimeLeftFormatter are built over the same strings provider, and
        // FeedCardTracker wraps the same analytics controller that is passed beside it.
        tvPlayerFragment.uiHelpers = new UiHelpers(setup, appInfoProvider, component.contextHolder(), deviceModelFlags,
                kf.c_2.a(component.fragmentProvider), strings, new DateFormatHelper(strings), new TimeLeftFormatter(strings),
                tracker, new FeedCardTracker(tracker), focusManager);

        AppCoroutineDispatchers coroutineDispatchers = parent.getAppCoroutineDispatchers();
        BundleUtils.checkNotNull(coroutineDispatchers);
        tvPlayerFragment.coroutineDispatchers = coroutineDispatchers;
        // This controller is stored on the fragment and later handed to CastActivityController;
        // the error helper gets the result of a separate LocaleProvider.create call.
        NavigationController navigationController = LocaleProvider.create(parent);
        tvPlayerFragment.navigationController = navigationController;

        // The activity is resolved once and shared by the error helper and the extra key handler.
        FragmentActivity activity = component.activityProvider.get();
        ErrorMessageApi errorMessageApi = o_2.b(parent);
        tvPlayerFragment.errorHelper = new DisplayErrorHelper(activity, LocaleProvider.create(parent), errorMessageApi, component.contextHolder());
        tvPlayerFragment.tvCastReceiver = new TvCastReceiver(strings);
        // The key handler gets the parent's component provider wrapped by CacheFactory.create,
        // along with the navigation controller and flags built above.
        tvPlayerFragment.extraKeyEventsHandler = new CastActivityController(activity,
                CacheFactory.create(parent.getComponentProvider()), navigationController, deviceModelFlags);
    }
}
