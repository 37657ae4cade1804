/*
 * Adapts a Function1 to ThrowingConsumer and ThrowingPredicate. accept passes the object to action
 * and drops the result, while test returns that result unboxed as a boolean. Both methods branch
 * on kind, but every branch does the same work, so the outcome never depends on it.
 */
package app.factory5;

import app.functional.ThrowingConsumer;
import app.functional.ThrowingPredicate;
import kotlin.jvm.functions.Function1;
import runtime.Intrinsics;

public final class FilterConsumer implements ThrowingConsumer,
                                       ThrowingPredicate {
    /**
     * Set once at construction; values 0 to 6 have their own cases in accept, and 7 is the only
     * value test compares against.
     */
    public final int kind;
    public final Function1 action;

    public FilterConsumer(Function1 action,int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void accept( Object obj)  {

        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(action, "");
                this.action.invoke(obj);
                break;
            case 1:
                Intrinsics.checkNotNullParameter(action, "");
                this.action.invoke(obj);
                break;
            case 2:
                Intrinsics.checkNotNullParameter(action, "");
                this.action.invoke(obj);
                break;
            case 3:
                Intrinsics.checkNotNullParameter(action, "");
                this.action.invoke(obj);
                break;
            case 4:
                Intrinsics.checkNotNullParameter(action, "");
               action.invoke(obj);
                break;
            case 5:
                Intrinsics.checkNotNullParameter(action, "");
                this.action.invoke(obj);
                break;case 6:
                Intrinsics.checkNotNullParameter(action, "");
                this.action.invoke(obj);
                break;
            default:
                Intrinsics.checkNotNullParameter(action, "");
                this.action.invoke(obj);
                break;
        }
    }
    @Override
    public final boolean test(Object obj) {
        // Both branches run the same check on action, so test behaves identically for kind 7 and
        // for every other kind.
        if (this.kind != 7) {
            Intrinsics.checkNotNullParameter(action, "");
        } else {
            Intrinsics.checkNotNullParameter(action, "");
        }
        Object ret = action.invoke(obj);

        // A null result fails with NullPointerException on unboxing, and a non-Boolean result
        // fails with ClassCastException.
        return (Boolean) ret;
    }
}
