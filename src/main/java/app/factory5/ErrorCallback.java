/*
 * Adapts a Function1 to ThrowingConsumer, the Play services OnSuccessListener and
 * ThrowingPredicate. accept forwards the object to action, except for kind 4, which wraps it in a
 * Kotlin failure Result before invoking action and then logs it. onSuccess forwards unchanged, and
 * test returns the action's result as a boolean.
 */
package app.factory5;

import com.google.android.gms.tasks.OnSuccessListener;
import app.functional.ThrowingConsumer;
import app.functional.ThrowingPredicate;
import kotlin.jvm.functions.Function1;
import logging.Logger2;
import runtime.Intrinsics;

public final class ErrorCallback implements ThrowingConsumer,
                                      OnSuccessListener,
                                      ThrowingPredicate {
    public final int kind;
    public final Function1 action;

    public ErrorCallback(Function1 action,int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void accept(Object obj)  {
        // Kinds 1, 5 and every unlisted value forward obj unchanged; only kind 4 reinterprets it.
        switch(kind){
            case 1:
                Intrinsics.checkNotNullParameter(action, "");
                this.action.invoke(obj);
                break;
            case 5:
                Intrinsics.checkNotNullParameter(action, "");
                this.action.invoke(obj);
                break;
            case 4:
                // Passes the error on as a failed result, then logs it.
                Throwable throwable = (Throwable) obj;
                Intrinsics.checkNotNullParameter(action, "$onErrorAction");
                Intrinsics.checkNotNullExpressionValue(throwable, "");
                this.action.invoke(kotlin.ResultKt.createFailure(throwable));
                // Logging happens only after action returns, so an exception thrown by action
                // skips it.
                Logger2.instance.e(throwable);
                break;
            default:
                Intrinsics.checkNotNullParameter(action, "");
                this.action.invoke(obj);
                break;
            }
    }
    @Override
    public final void onSuccess(Object object) {
        Intrinsics.checkNotNullParameter(action, "");
        this.action.invoke(object);
    }

    @Override
    public final boolean test(Object obj) {
        Intrinsics.checkNotNullParameter(action, "");

        Function1 renameUser = action;
        Object result = renameUser.invoke(obj);

        // Unboxing makes a null result throw NullPointerException and a non-Boolean one throw
        // ClassCastException.
        return (Boolean) result;
    }
}
