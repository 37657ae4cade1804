/*
 * Sets a ShareReceiver's analytics controller and text helper from the application component's
 * dependencies, passing each through BundleUtils.checkNotNull first.
 */
package app.di6;

import analytics.AnalyticsController;
import app.restring.ResourceStringProvider;
import injector.MembersInjector;
import no.tv2.android.baseui.analytics.ShareReceiver;
import util.BundleUtils;

public final class ShareReceiverInjector implements MembersInjector {

    public final AppComponent component;

    public ShareReceiverInjector(AppComponent component) {
        this.component = component;
    }

    @Override
    public final void inject(Object instance) {
        // Only ShareReceiver instances are accepted; others fail the cast.
        ShareReceiver receiver = (ShareReceiver) instance;
        AnalyticsController analyticsController = this.component.dependencies.getAnalyticsController();
        BundleUtils.checkNotNull(analyticsController);
        receiver.analyticsController = analyticsController;
        ResourceStringProvider resourceStrings = this.component.dependencies.getResourceStringProvider();
        BundleUtils.checkNotNull(resourceStrings);
        // textHelper receives the ResourceStringProvider itself and is set after
        // analyticsController, so a failure fetching the strings leaves only the controller set.
        receiver.textHelper = resourceStrings;
    }
}
