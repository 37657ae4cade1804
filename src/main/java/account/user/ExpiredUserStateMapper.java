/*
 * Turns the result of a user refresh into a login state for a session that had expired. A refresh
 * result that is not logged yields the logged-out singleton. A logged result yields a new Logged
 * state that pairs the refreshed user info with the subscription info kept from the expired state,
 * and the refresh time is recorded in preferences.
 */
package account.user;

import app.functional.ThrowingFunction;
import app.user.state.SessionState;
import kotlin.jvm.internal.Intrinsics;
import no.tv2.android.lib.sdk.session.entities.SubscriptionInfo;
import no.tv2.android.lib.sdk.session.entities.UserInfo;
import session2.LoginState;

public final class ExpiredUserStateMapper implements ThrowingFunction {
    /**
     * Earlier state; only its subscription info is used, because the refresh result supplies user
     * info alone.
     */
    public final LoginState.Logged expiredUserState;
    public final UserSubscriptionUseCase service;

    public ExpiredUserStateMapper(LoginState.Logged logged, UserSubscriptionUseCase userSubscriptionUseCase) {
        this.expiredUserState = logged;
        this.service = userSubscriptionUseCase;
    }

    @Override // app.functional.ThrowingFunction
    public final Object apply(Object obj) {
        return map(this.expiredUserState, this.service, (SessionState) obj);
    }

    private static final LoginState map(LoginState.Logged logged, UserSubscriptionUseCase userSubscriptionUseCase, SessionState sessionState) {
        Intrinsics.checkNotNullParameter(logged, "$expiredUserState");
        Intrinsics.checkNotNullParameter(userSubscriptionUseCase, "this$0");
        Intrinsics.checkNotNullParameter(sessionState, "userRefreshResult");
        // Any result that is not SessionState.Logged, whatever its subclass, maps to LoggedOut.
        SessionState.Logged refreshed = sessionState instanceof SessionState.Logged ? (SessionState.Logged) sessionState : null;
        if (refreshed == null) {
            return LoginState.LoggedOut.instance;
        }
        UserInfo userInfo = refreshed.userInfo;
        SubscriptionInfo subscriptionInfo = logged.subscriptionInfo;
        // One clock read serves both the new state and the stored timestamp, so the two always
        // match.
        long currentTimeMillis = System.currentTimeMillis();
        LoginState.Logged loginState = new LoginState.Logged(userInfo, subscriptionInfo, currentTimeMillis);
        // apply() queues the preference write without blocking, so the state is returned whether
        // or not the value has reached storage yet.
        userSubscriptionUseCase.userStore.getPreferences().edit().putLong("KEY_TIMESTAMP_LAST_UPDATE_V3", currentTimeMillis).apply();
        return loginState;
    }
}
