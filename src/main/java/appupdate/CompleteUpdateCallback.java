/*
 * Remote callback for a complete-update request. After the base class hands the task to the owner,
 * it fails the task with an ob.a_2 carrying the bundle's error code, or succeeds it with null when
 * that code is 0.
 */
package appupdate;

import android.os.Bundle;
import android.os.RemoteException;

import appupdate.p_2;

public final class CompleteUpdateCallback extends UpdateCallback {
    public CompleteUpdateCallback(p_2 control, tb.k_2 taskCompletionSource) {
        super(control, new i8.l_2("OnCompleteUpdateCallback"), taskCompletionSource);
    }

    @Override
    public final void e(Bundle bundle) throws RemoteException {
        super.e(bundle);
        // A missing error.code reads as -2, so a bundle without it counts as a failure.
        int i = bundle.getInt("error.code", -2);
        if (i != 0) {
            this.task.a(new ob.a_2(i));
            return;
        }
        this.task.b(null);
    }
}
