/*
 * Wraps a Function1 as a ThrowingFunction whose result is cast to a type chosen by kind: 0 gives a
 * List, 1 a ChaptersResult, 2 a SingleSource, and any other value a UserInfo.
 */
package app.factory5;

import java.util.List;

import app.chapters.ChaptersResult;
import kotlin.jvm.functions.Function1;
import runtime.Intrinsics;
import no.tv2.android.lib.sdk.session.entities.UserInfo;
import io.reactivex.rxjava3.core.SingleSource;
import app.functional.ThrowingFunction;

public final class ConvertingFunction implements ThrowingFunction {
    public final int kind;
    public final Function1 action;

    public ConvertingFunction(Function1 action,int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object apply(Object obj)  {
        // The cast checks only the action's result; a result of the wrong type throws
        // ClassCastException here, while null passes through every branch as null.
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(action, "");
                Object ob = this.action.invoke(obj);
                return (List) ob;
            case 1:
                Intrinsics.checkNotNullParameter(action, "");

                Object result = this.action.invoke(obj);
                return (ChaptersResult) result;
            case 2:
                Intrinsics.checkNotNullParameter(action, "");
                Object ret = action.invoke(obj);
                return (SingleSource) ret;
            // Every kind other than 0, 1 or 2 lands here, for example 3 or -1.
            default:
                Intrinsics.checkNotNullParameter(action, "");
                Object ln = action.invoke(obj);
                return (UserInfo) ln;
        }

    }
}
