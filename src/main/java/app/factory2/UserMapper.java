/*
 * Serves three mappings chosen by the variant given at construction, with target read as a
 * different type for each. Variant 0 applies a UnaryFunction and casts its result to ProfileState.
 * Variant 1 hands an ApiResponse to UserService.handleResponse. Any other value treats the input
 * as an error from loading a cached user.
 */
package app.factory2;

import java.io.IOException;

import account.user.UserStoreHolder;
import reporting.ErrorReporter;
import app.functional.ThrowingFunction;
import app.functional.UnaryFunction;
import app.login.LoginException;
import session2.LoginState;
import app.net.ApiResponse;
import app.ui.state.ProfileState;
import checks.NullChecks;
import logging.Logger;
import no.tv2.android.lib.data.sumo.user.UserService;

public final class UserMapper implements ThrowingFunction {
    public final int variant;
    public final Object target;

    public UserMapper(Object obj, int i) {
        this.variant = i;
        this.target = obj;
    }

    @Override
    public final Object apply(Object obj) throws IOException {
        switch (this.variant) {
            case 0: {
                // Variant 0 expects target to be a UnaryFunction; any other type fails here with
                // ClassCastException.
                UnaryFunction tmp0 = (UnaryFunction) this.target;
                NullChecks.checkParameter(tmp0, "$tmp0");
                return (ProfileState) tmp0.invoke(obj);
            }
            case 1:
                return UserService.handleResponse((UserService) this.target, (ApiResponse) obj);
            default: {
                UserStoreHolder holder = (UserStoreHolder) this.target;
                Throwable error = (Throwable) obj;
                NullChecks.checkParameter(holder, "this$0");
                NullChecks.checkParameter(error, "it");
                ErrorReporter errorReporter = holder.errorReporter;
                // The error reporter may be absent. The error is still logged and turned into a
                // LoginState.Error either way, so the failure becomes a returned value rather than
                // propagating.
                if (errorReporter != null) {
                    errorReporter.reportError(new LoginException("Error retrieving cached user", error));
                }
                Logger.INSTANCE.logError(error);
                return new LoginState.Error(false, null, 3, null);
            }
        }
    }
}
