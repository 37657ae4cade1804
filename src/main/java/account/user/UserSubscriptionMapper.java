/*
 * Completes a login state once subscription info arrives: the UserInfo captured at construction is
 * paired with the incoming SubscriptionInfo in a new LoginState.Logged stamped with the current
 * time.
 */
package account.user;

import app.functional.ThrowingFunction;
import kotlin.jvm.internal.Intrinsics;
import no.tv2.android.lib.sdk.session.entities.SubscriptionInfo;
import no.tv2.android.lib.sdk.session.entities.UserInfo;
import session2.LoginState;

public final class UserSubscriptionMapper implements ThrowingFunction {
    public final UserInfo userInfo;
    public final UserSubscriptionUseCase service;

    public UserSubscriptionMapper(UserInfo userInfo, UserSubscriptionUseCase userSubscriptionUseCase) {
        this.userInfo = userInfo;
        this.service = userSubscriptionUseCase;
    }

    @Override // app.functional.ThrowingFunction
    public final Object apply(Object obj) {
        return map(this.userInfo, this.service, (SubscriptionInfo) obj);
    }

    private static final LoginState.Logged map(UserInfo userInfo, UserSubscriptionUseCase userSubscriptionUseCase, SubscriptionInfo subscriptionInfo) {
        Intrinsics.checkNotNullParameter(userInfo, "$userInfo");
        Intrinsics.checkNotNullParameter(userSubscriptionUseCase, "this$0");
        Intrinsics.checkNotNullParameter(subscriptionInfo, "it");
        // The timestamp is read when the subscription arrives, not when the mapper was built;
        // unlike the expired-session mapper, nothing is written to preferences here.
        return new LoginState.Logged(userInfo, subscriptionInfo, System.currentTimeMillis());
    }
}
