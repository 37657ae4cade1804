/*
 * Passes each completed task, together with the holder's DetailViewModel, to
 * DetailViewModel.handleResult.
 */
package cast.framework;

import app.tasks.CompletionListener;
import app.tasks.TaskResult;

public final class SessionResultListener implements CompletionListener {
    public final SessionProviderHolder owner;

    public SessionResultListener(SessionProviderHolder sessionProviderHolder) {
        this.owner = sessionProviderHolder;
    }

    @Override
    public final void onComplete(TaskResult task) {
        DetailViewModel.handleResult(this.owner.manager, task);
    }
}
