/*
 * Creates a new PinViewModel per get() by resolving five stored sources, a
 * ResourceDelegateProvider, UserService, AccountService, AnalyticsTracker and
 * ViewingSessionController, and passing them on in exactly that order.
 */
package app.norvaren;

import app.feature.AccountService;
import app.ui.compat.ResourceDelegateProvider;
import analytics2.AnalyticsTracker;
import session3.ViewingSessionController;
import no.tv2.android.lib.data.sumo.user.UserService;

public final class UserViewModelFactory implements kf.d_2 {
    public final vg.a_2<AccountService> profileProvider;
    public final vg.a_2<UserService> userServiceProvider;
    public final vg.a_2<AnalyticsTracker> clockProvider;
    public final vg.a_2<ResourceDelegateProvider> sessionProvider;
    public final vg.a_2<ViewingSessionController> viewModelProvider;

    @Override
    public Object get() {
        return new PinViewModel(this.sessionProvider.get(), this.userServiceProvider.get(), this.profileProvider.get(), this.clockProvider.get(), this.viewModelProvider.get());
    }

    /**
     * Parameters map positionally onto PinViewModel's arguments, so callers must keep this order;
     * the UserService source arrives as a kf.e_2, which must be assignable to the vg.a_2 field for
     * this to compile.
     */
    public UserViewModelFactory(vg.a_2 provider, kf.e_2 provider2, vg.a_2 provider3, vg.a_2 provider4, vg.a_2 provider5) {
        this.sessionProvider = provider;
        this.userServiceProvider = provider2;
        this.profileProvider = provider3;
        this.clockProvider = provider4;
        this.viewModelProvider = provider5;
    }
}
