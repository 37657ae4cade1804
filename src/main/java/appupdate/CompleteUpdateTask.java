/*
 * qb.a_2 task whose a() asks the remote service, through owner.a.n, to complete an update, passing
 * a CompleteUpdateCallback that later settles callback.
 */
package appupdate;

import android.os.RemoteException;

import appupdate.p_2;

import qb.a0_2;

public final class CompleteUpdateTask extends qb.a_2 {
    public final tb.k_2 callback;
    public final p_2 owner;

    public CompleteUpdateTask(p_2 control, tb.k_2 taskCompletionSource, tb.k_2 taskCompletionSource2, String str) {
        super(taskCompletionSource);
        this.owner = control;
        this.callback = taskCompletionSource2;
    }


    @Override
    public final void a() {
        try {
            p_2 owner = this.owner;
            ((a0_2) owner.a.n).d1(owner.b, p_2.b(), new CompleteUpdateCallback(this.owner, this.callback));
        } catch (RemoteException e) {
            // A RemoteException from the binder call fails callback with a RuntimeException
            // wrapping it.
            p_2.e.getClass();
            this.callback.a(new RuntimeException(e));
        }
    }
}
