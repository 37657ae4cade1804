/*
 * qb.a_2 task whose a() sends the update-info request for packageName to the remote service
 * through owner.a.n. The request body is built by p_2.a from the owner and package, and an o_2
 * callback is bound to the same owner, completion source and package.
 */
package appupdate;

import android.os.RemoteException;

import appupdate.o_2;
import appupdate.p_2;

import qb.a0_2;

/**
 * Tarefa que envia a requisição ao serviço remoto de atualização
 */

public final class RequestInfoTask extends qb.a_2 {
    public final tb.k_2 callback;
    public final String packageName;
    public final p_2 owner;

    public RequestInfoTask(p_2 control, tb.k_2 taskCompletionSource, tb.k_2 taskCompletionSource2, String str) {
        super(taskCompletionSource);
        this.owner = control;
        this.packageName = str;
        this.callback = taskCompletionSource2;
    }


    @Override
    public final void a() {
        try {
            p_2 owner = this.owner;
            ((a0_2) owner.a.n).M(owner.b, p_2.a(owner, this.packageName), new o_2(this.owner, this.callback, this.packageName));
        } catch (RemoteException e) {
            p_2.e.getClass();
            this.callback.a(new RuntimeException(e));
        }
    }
}
