/*
 * Adapts a Kotlin Function1 to two callback interfaces, ThrowingConsumer and d0_2, so one lambda
 * can be handed to code that expects either. Both accept and d pass the incoming object to action
 * and drop whatever it returns.
 */
package app.factory5;

import androidx.lifecycle.d0_2;

import app.functional.ThrowingConsumer;
import kotlin.jvm.functions.Function1;
import runtime.Intrinsics;

public final class ActionConsumer implements ThrowingConsumer ,
                                         d0_2 {
    /**
     * Fixed at construction; accept switches on it, but every branch does the same work, so no
     * value of kind changes the outcome.
     */
    public final int kind;
    public final Function1 action;

    public ActionConsumer(Function1 action,int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void accept(Object obj)  {
        // Whatever kind holds, including values outside 0 to 4 that fall to default,
        // Intrinsics.checkNotNullParameter runs on action and then action is invoked once with
        // obj.
        switch (this.kind) {
            case 1:
                Intrinsics.checkNotNullParameter(action, "");
                this.action.invoke(obj);
                return;
            case 0:
                Intrinsics.checkNotNullParameter(action, "");
                this.action.invoke(obj);
                return;
            case 2:
                Intrinsics.checkNotNullParameter(action, "");
                this.action.invoke(obj);
                return;
            case 3:
                Intrinsics.checkNotNullParameter(action, "");
                this.action.invoke(obj);
                return;
            case 4:
                Intrinsics.checkNotNullParameter(action, "");
                this.action.invoke(obj);
                return;
            default:
                Intrinsics.checkNotNullParameter(action, "");
                this.action.invoke(obj);
                return;
        }

    }

    @Override
    public final void d( Object obj) {
        Intrinsics.checkNotNullParameter(action, "");
        this.action.invoke(obj);
    }
}
