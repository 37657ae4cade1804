/*
 * Passes each finished task to DetailViewModel.handleResult together with the view model kept by
 * the holder given at construction.
 */
package cast.framework;

import app.tasks.CompletionListener;
import app.tasks.TaskResult;

public final class SessionCompleteListener implements CompletionListener {
    public final SessionProviderHolder owner;

    public SessionCompleteListener(SessionProviderHolder sessionProviderHolder) {
        this.owner = sessionProviderHolder;
    }

    @Override
    public final void onComplete(TaskResult task) {
        DetailViewModel.handleResult(this.owner.manager, task);
    }
}
