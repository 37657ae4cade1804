/*
 * Adapts a Kotlin Function0 to DialogInterface.OnCancelListener. On every cancel it passes the
 * stored callback to Intrinsics.f, then invokes it, and ignores which dialog was cancelled.
 */
package app.dialog3;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

import runtime.Intrinsics;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final Function0 callback;

    public DialogCancelListener(Function0 callback) {
        this.callback = callback;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        Function0 tmp0 = this.callback;
        Intrinsics.f(tmp0, "$cancelListener");
        tmp0.invoke();
    }
}
