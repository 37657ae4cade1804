/*
 * Turns a failed update-info request into an AppUpdateState.UpdateError emitted on the observable.
 * If neither a forced update nor a nonzero update code was requested, the failure is dropped
 * without emitting anything.
 */
package app.factory2;

import app.ui.state.AppUpdateState;
import checks.NullChecks;
import playcore.UpdateInstallException;
import reactive.CreateObservable;
import app.injection3.Emitter;
import tasks.FailureCallback;

public final class UpdateFailureHandler implements FailureCallback {
    public final boolean forceUpdate;
    public final int updateCode;
    public final Emitter emitter;
    public final UpdateOwner owner;

    public UpdateFailureHandler(int updateCode, CreateObservable.CreateEmitter emitter, UpdateOwner owner, boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
        this.updateCode = updateCode;
        this.emitter = emitter;
        this.owner = owner;
    }

    @Override
    public final void onFailure(Exception e) {
        boolean forceUpdate = this.forceUpdate;
        int updateCode = this.updateCode;
        Emitter emitter = this.emitter;
        UpdateOwner owner = this.owner;
        NullChecks.checkParameter(emitter, "$emitter");
        NullChecks.checkParameter(owner, "this$0");
        // Example: forceUpdate false with updateCode 0 returns here. forceUpdate false with
        // updateCode 1, or forceUpdate true with any code, goes on to emit.
        if (!forceUpdate && updateCode == 0) {
            return;
        }
        UpdateInstallException installException = e instanceof UpdateInstallException ? (UpdateInstallException) e : null;
        boolean knownErrorCode = false;
        if (installException != null) {
            int errorCode = installException.errorCode;
            // Only an UpdateInstallException whose errorCode is -100, -10, -3 or -2 sets the flag;
            // any other exception type or code leaves it false.
            if (errorCode == -100 || errorCode == -10 || errorCode == -3 || errorCode == -2) {
                knownErrorCode = true;
            }
        }
        String message = e.getMessage();
        // A null message is replaced so the emitted UpdateError always carries non-null text.
        if (message == null) {
            message = "";
        }
        ((CreateObservable.CreateEmitter) emitter).onNext(new AppUpdateState.UpdateError(knownErrorCode, message));
    }
}
