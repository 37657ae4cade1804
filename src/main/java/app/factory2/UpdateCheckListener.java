/*
 * Starts an app-update check each time an observable is subscribed, asking the owner's
 * appUpdateManager for update info. It attaches a failure handler and a success handler that both
 * report back through the subscriber's emitter. Both listeners run on the main-thread executor.
 * The failure handler also receives the owner and the forceUpdate flag, while the success handler
 * gets only the update code and emitter.
 */
package app.factory2;

import app.support.ListenerAdapter;
import checks.NullChecks;
import executors.CallbackExecutor;
import reactive.CreateObservable;
import app.injection3.EmitterSubscriber;
import tasks.FailureListenerEntry;
import tasks.PendingTask;
import tasks.SuccessListenerEntry;
import com.google.android.gms.tasks.TaskExecutors;

public final class UpdateCheckListener implements EmitterSubscriber {
    public final UpdateOwner owner;
    public final boolean forceUpdate;
    public final int updateCode;

    public UpdateCheckListener(UpdateOwner updateOwner, boolean forceUpdate, int updateCode) {
        this.owner = updateOwner;
        this.forceUpdate = forceUpdate;
        this.updateCode = updateCode;
    }

    @Override
    public final void subscribe(CreateObservable.CreateEmitter emitter) {
        UpdateOwner owner = this.owner;
        boolean forceUpdate = this.forceUpdate;
        int updateCode = this.updateCode;
        NullChecks.checkParameter(owner, "this$0");
        // getAppUpdateInfo() is asked once per subscription, so each subscriber triggers its own
        // update-info request.
        PendingTask updateInfoTask = owner.appUpdateManager.getAppUpdateInfo();
        NullChecks.checkExpression(updateInfoTask, "appUpdateManager.appUpdateInfo");
        UpdateFailureHandler failureHandler = new UpdateFailureHandler(updateCode, emitter, owner, forceUpdate);
        CallbackExecutor mainExecutor = TaskExecutors.MAIN_THREAD;
        // The failure listener is registered and notified before the success listener is added,
        // and each registration is followed by its own notifyListeners() call.
        updateInfoTask.listeners.add(new FailureListenerEntry(mainExecutor, failureHandler));
        updateInfoTask.notifyListeners();
        UpdateSuccessHandler successHandler = new UpdateSuccessHandler(updateCode, emitter);
        ListenerAdapter listenerAdapter = new ListenerAdapter(successHandler, 2);
        updateInfoTask.listeners.add(new SuccessListenerEntry(mainExecutor, listenerAdapter));
        updateInfoTask.notifyListeners();
    }
}
