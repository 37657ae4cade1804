/*
 * Puts three mappings behind one ThrowingFunction, with kind deciding both what target holds and
 * what apply does with its input. Kind 0 applies a Function1 and returns its String result, kind 1
 * maps a logged-in user through a UserController's mapper, and any other kind pairs a
 * UserRefreshResult with the incoming login state.
 */
package app.factory5;

import app.functional.ThrowingFunction;
import app.session.state.SessionState;
import app.user.UserController;
import kotlin.jvm.functions.Function1;
import refresh.UserRefreshResult;
import runtime.Intrinsics;
import session2.LoginState;
import kotlin.Pair;

public final class MappingFunction implements ThrowingFunction {
    public final int kind;
    /**
     * Its type depends on kind: a Function1 for 0, a UserController for 1, a UserRefreshResult
     * otherwise; a mismatch throws ClassCastException inside apply.
     */
    public final Object target;

    public MappingFunction(Object obj,int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final Object apply( Object obj) {
        switch (this.kind) {
            case 0:
                Function1 function = (Function1) target;
                Intrinsics.checkNotNullParameter(function, "");
                 return (String) function.invoke(obj);
            case 1:
                UserController controller = (UserController) target;
                SessionState.LoggedIn loggedIn = (SessionState.LoggedIn) obj;
                Intrinsics.checkNotNullParameter(controller, "");
                Intrinsics.checkNotNullParameter(loggedIn, "");
                return  controller.mapper.map(loggedIn.user);
            default:
                UserRefreshResult refreshResult = (UserRefreshResult) target;
                LoginState.Logged logged = (LoginState.Logged) obj;
                Intrinsics.checkNotNullParameter(refreshResult, "$userRefreshResult");
                Intrinsics.checkNotNullParameter(logged, "");
                 // For example, kind 2 with refresh result r and input Logged l returns Pair(r,
                 // l), with r always first.
                 return  new Pair<>(refreshResult, logged);
        }

    }
}
