/*
 * Base remote callback. Both e and j2 hand task to owner.a.c, and CompleteUpdateCallback calls
 * super.e before settling task from the bundle, so subclasses keep that order.
 */
package appupdate;

import android.os.Bundle;
import android.os.RemoteException;

import appupdate.p_2;

import qb.b0_2;

public class UpdateCallback extends b0_2 {
    public final i8.l_2 logger;
    public final tb.k_2 task;
    public final p_2 owner;

    public UpdateCallback(p_2 control, i8.l_2 logger2, tb.k_2 taskCompletionSource) {
        this.owner = control;
        this.logger = logger2;
        this.task = taskCompletionSource;
    }


    @Override
    public void e(Bundle bundle) throws RemoteException {
        this.owner.a.c(this.task);
        this.logger.getClass();
    }

    @Override
    public void j2(Bundle bundle) throws RemoteException {
        this.owner.a.c(this.task);
        this.logger.getClass();
    }
}
