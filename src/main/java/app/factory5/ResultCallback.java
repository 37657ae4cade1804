/*
 * Adapts a Function1 to ThrowingConsumer, ThrowingPredicate and the Play services
 * OnSuccessListener, so one lambda can serve as consumer, filter or task success callback. accept
 * and onSuccess forward the object and ignore the result; test returns the result as a boolean.
 */
package app.factory5;

import com.google.android.gms.tasks.OnSuccessListener;
import app.functional.ThrowingConsumer;
import app.functional.ThrowingPredicate;
import kotlin.jvm.functions.Function1;
import runtime.Intrinsics;

public final class ResultCallback implements ThrowingConsumer,
                                       ThrowingPredicate,
                                       OnSuccessListener {
    /**
     * Read only by accept, where every case, including the default taken for 1, 3 and unlisted
     * values, invokes action the same way.
     */
    public final int kind;
    public final Function1 action;

    public ResultCallback(Function1 function1,int kind) {
        this.kind = kind;
        this.action = function1;
    }

    @Override
    public final void accept( Object adapterIndex)  {
        switch(kind){
            case 0:
                Intrinsics.checkNotNullParameter(action, "");
                this.action.invoke(adapterIndex);
                break;
            case 2:
                Intrinsics.checkNotNullParameter(action, "");
                this.action.invoke(adapterIndex);
                break;
            case 4:
                Intrinsics.checkNotNullParameter(action, "");
                this.action.invoke(adapterIndex);
                break;
            case 5:
                Intrinsics.checkNotNullParameter(action, "");
                this.action.invoke(adapterIndex);
                break;
            case 6:
                Intrinsics.checkNotNullParameter(action, "");
                this.action.invoke(adapterIndex);
                break;
            default:
                Intrinsics.checkNotNullParameter(action, "");
                this.action.invoke(adapterIndex);
                break;
        }
    }
    @Override
    public final boolean test( Object y) {
        Intrinsics.checkNotNullParameter(action, "");
        Object x = this.action.invoke(y);
        // Unboxing throws NullPointerException if action returns null and ClassCastException if it
        // returns a non-Boolean.
        return (Boolean) x;
    }

    @Override
    public final void onSuccess(Object object) {
        Intrinsics.checkNotNullParameter(action, "");
        // Whatever action returns is discarded; only its side effects matter to the success
        // listener.
        this.action.invoke(object);
    }
}
